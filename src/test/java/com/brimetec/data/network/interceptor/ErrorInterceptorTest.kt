/*
 * Builds an OkHttp client whose ErrorInterceptor sits ahead of a second interceptor that answers
 * every call with a 200 text/plain body. No request leaves the process, and the test checks that
 * the body the caller reads equals the one produced.
 */
package com.brimetec.data.network.interceptor

import com.ixdezo.tv.di.AppComponent
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The backend's answers pass the error interceptor; only a body carrying an error is rewritten. */
@RunWith(RobolectricTestRunner::class)
class ErrorInterceptorTest {
    @Test
    fun aSuccessfulPlainTextOrEmptyBodyPassesUnchanged() {
        val data = AppComponent(RuntimeEnvironment.getApplication()).data
        // Runs once with a non-empty text and once with an empty string, each through a fresh
        // client.
        listOf("Terms of use", "").forEach { text ->
            val client = OkHttpClient.Builder()
                .addInterceptor(ErrorInterceptor(data.elasticSearchHelper, data.errorByCodeProvider))
                .addInterceptor { chain ->
                    Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(text.toResponseBody("text/plain".toMediaType())).build()
                }
                .build()
            // The inner interceptor answers without calling proceed, so the localhost URL is never
            // contacted.
            val body = client.newCall(Request.Builder().url("http://localhost/terms").build()).execute().body!!.string()
            assertEquals(text, body)
        }
    }
}
