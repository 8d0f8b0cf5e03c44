/*
 * Turns API failures into rewritten responses. Each call proceeds down the chain and its body is
 * parsed into a JSON tree. A response counts as failed when that tree has a non-null "error" field
 * or the HTTP status is unsuccessful. A failed response gets a message from parseError and is
 * posted to elasticSearchHelper as an ApiError with the code and request URL. It is then rebuilt
 * with that message. Any other response is returned unchanged.
 */
package com.brimetec.data.network.interceptor

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.NullNode
import com.ixdezo.android.data.network.elasticsearch.LogEntry as ElasticEvent
import com.ixdezo.android.data.network.elasticsearch.ElasticSearchHelper
import com.brimetec.util.serialization.PackUtils
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

class ErrorInterceptor(
    private val elasticSearchHelper: ElasticSearchHelper,
    private val errorByCodeProvider: ErrorByCodeProvider
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val originalResponse = chain.proceed(request)
        val httpCode = originalResponse.code
        // A copy of the body is parsed here; the error branches below attach a new body built from
        // parsedJson, and any other response passes on with its own body.
        val parsedJson = originalResponse.peekBody(Long.MAX_VALUE).parseJson()

        // When the body has no usable "code", code falls back to 451. This includes an empty or
        // unparseable body, which parseJson turns into NullNode. The first branch then uses 451 as
        // the response status.
        val code = parsedJson.path("code").asInt(451)
        return when {
            // An "error" field in the body marks a failure even when the HTTP status is successful
            parsedJson.get("error") != null && parsedJson.get("error").asText() != "null" -> {
                val description = parsedJson.path("error").asText("Unknown error")
                val parsedError = code.parseError(httpCode, description)

                elasticSearchHelper.postLog(
                    ElasticEvent.ApiError(
                        code.toString(), parsedError, request.url.toString()
                    )
                )

                // The status becomes the body's code, not the HTTP status. For example, a 200
                // carrying {"error":"x","code":1005} leaves as 1005 with the message "200/1005 x",
                // unless the provider maps 1005.
                return originalResponse.newBuilder()
                    .code(code)
                    .body(parsedJson.toBody())
                    .message(parsedError)
                    .build()
            }
            !originalResponse.isSuccessful -> {
                // The HTTP status serves as both arguments, so a 503 with no provider entry gets
                // "503/503 Unknown error". A body that is not JSON is replaced by the JSON text
                // null.
                val parsedError = originalResponse.code.parseError(originalResponse.code, "Unknown error")

                elasticSearchHelper.postLog(
                    ElasticEvent.ApiError(
                        originalResponse.code.toString(), parsedError, request.url.toString()
                    )
                )

                return originalResponse.newBuilder()
                    .code(originalResponse.code)
                    .body(parsedJson.toBody())
                    .message(parsedError)
                    .build()
            }

            else -> originalResponse
        }
    }

    /**
     * The provider's text wins when it exists. Otherwise the receiver code is added after a slash
     * only when it is positive, so httpCode 400 with code 0 and "Bad" gives "400 Bad".
     */
    private fun Int.parseError(httpCode: Int, description: String): String {
        val providedCode = errorByCodeProvider.provide(this)
        return providedCode ?: if (this > 0) {
            "$httpCode/$this $description"
        } else {
            "$httpCode $description"
        }
    }

    /**
     * A null body, a null tree or any parse exception yields NullNode, so intercept always has a
     * node to query.
     */
    private fun ResponseBody?.parseJson(): JsonNode = try {
        this?.let {
            PackUtils.mapper.readTree(it.byteStream()) ?: NullNode.instance
        } ?: NullNode.instance
    } catch (e: Exception) {
        NullNode.instance
    }

    private fun JsonNode.toBody() = PackUtils.mapper.writeValueAsString(this).toResponseBody("application/json".toMediaTypeOrNull())

}
