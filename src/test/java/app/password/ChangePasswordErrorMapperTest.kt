/*
 * Wraps retrofit error responses with chosen status codes in HttpExceptions and feeds them to
 * ChangePasswordErrorMapper.mapSingle. Codes 111, 134 and 138 must each give their own
 * ChangePasswordError subtype, and 500 must give none.
 */
package app.password

import com.ixdezo.android.domain.exception.ChangePasswordError
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

/** The server's password-change refusals, told apart by the code of the error response. */
class ChangePasswordErrorMapperTest {
    /**
     * okhttp's Response.Builder needs a request, a protocol and a message to build, and retrofit's
     * Response.error accepts only a non-2xx raw response, which all the codes used here are.
     */
    private fun error(code: Int) = HttpException(
        Response.error<Any>(
            "{}".toResponseBody(),
            okhttp3.Response.Builder().code(code).message("refused").protocol(Protocol.HTTP_1_1)
                .request(Request.Builder().url("http://127.0.0.1/").build()).build(),
        )
    )

    @Test
    fun eachRefusalCodeHasItsErrorAndAnyOtherCodeNone() {
        val mapper = ChangePasswordErrorMapper()
        assertTrue(mapper.mapSingle(error(111)) is ChangePasswordError.AuthPasswordBadCredentials)
        assertTrue(mapper.mapSingle(error(134)) is ChangePasswordError.AuthPasswordWrongSize)
        assertTrue(mapper.mapSingle(error(138)) is ChangePasswordError.AuthPasswordIsSame)
        // A code outside the three known refusals maps to null, not to a generic error.
        assertNull(mapper.mapSingle(error(500)))
    }
}
