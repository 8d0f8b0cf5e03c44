/*
 * Turns a failed password-change HTTP response into a domain ChangePasswordError chosen by status
 * code, keeping the response message.
 */
package app.password

import com.ixdezo.android.domain.exception.ChangePasswordError
import app.mapper.SingleMapper
import retrofit2.HttpException

class ChangePasswordErrorMapper : SingleMapper<HttpException, ChangePasswordError?> {
    override fun mapSingle(source: HttpException): ChangePasswordError? {
        // Only codes 111, 134 and 138 produce an error; any other code yields null for the caller
        // to handle.
        return when (source.code()) {
            111 -> ChangePasswordError.AuthPasswordBadCredentials(source.message())
            134 -> ChangePasswordError.AuthPasswordWrongSize(source.message())
            138 -> ChangePasswordError.AuthPasswordIsSame(source.message())
            else -> null
        }
    }
}
