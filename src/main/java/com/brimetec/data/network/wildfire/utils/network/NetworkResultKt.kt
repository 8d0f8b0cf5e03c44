@file:JvmName("NetworkResultKt")

package com.brimetec.data.network.wildfire.utils.network

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.ixdezo.android.data.util.logger.LogSenderType
import com.ixdezo.android.domain.exception.Failure
import com.ixdezo.android.domain.exception.LoginError
import com.ixdezo.android.domain.exception.PromoCodeError
import com.brimetec.domain.model.error.RemoteServerError
import retrofit2.HttpException
import retrofit2.Response

/**
 * A successful response with a null body is treated as an error. HttpException becomes Error, any
 * other Throwable becomes Exception, and both are logged.
 */
suspend fun <T : Any> handleApi(request: suspend () -> Response<T>): NetworkResult<T> = try {
    val result = request()
    val body = result.body()

    when {
        result.isSuccessful && body != null -> {
            NetworkResult.Success(body)
        }
        else -> {
            val parsedJson = result.errorBody().parseJson()
            when {
                parsedJson.M("error") != null && parsedJson.M("error").z() != "null" -> {
                    val mapper = ObjectMapper()
                    val json = mapper.v<Map<String, Any?>>(
                        parsedJson,
                        object : TypeReference<Map<String, Any?>>() {})
                    // The whole error body is passed as a map so that mapError can read its
                    // "token" field.
                    getNetworkResultErrorAndLog(
                        parsedJson.V("code").u(498),
                        parsedJson.V("description").A("Unknown description"),
                        json
                    )
                }
                else -> getNetworkResultErrorAndLog(result.code(), result.message())
            }
        }
    }
} catch (e: HttpException) {
    logErrorFirebase(e)
    NetworkResult.Error(mapError(e.code(), e.message()))
} catch (e: Throwable) {
    logErrorFirebase(e)
    NetworkResult.Exception(e)
}

private fun <T> getNetworkResultErrorAndLog(
    code: Int,
    description: String,
    map: Map<String, Any?>? = null
): NetworkResult<T> {
    val failure = mapError(code, description, map)
    logErrorFirebase(failure)
    return NetworkResult.Error(failure)
}

private fun logErrorFirebase(e: Throwable) {
    logging.AppLogger.instance
        .withSender(LogSenderType.FIREBASE)
        .withTag("*WF_API*")
        .log("failure: $e")
}

/**
 * Any code not listed becomes UnknownServerError, and the description is dropped.
 */
private fun mapError(
    code: Int,
    description: String,
    map: Map<String, Any?>? = null
): Failure {

    return when (code) {
        // Server code 111 and HTTP 401 both map to invalid credentials.
        111, 401 -> LoginError.InvalidCredentialsError(description)
        197 -> LoginError.SubscriberDataTimeout(description)
        366 -> LoginError.SubscriberInactive(description)
        // A missing or null token becomes an empty string. A non-string token makes the cast
        // throw, and handleApi turns that into NetworkResult.Exception.
        371 -> LoginError.SubscriberHasNotTvPackage(
            map?.get("token") as String? ?: "", description
        )
        381 -> LoginError.SubscriberHasMultiAccount(
            map?.get("token") as String? ?: "", description
        )
        403 -> PromoCodeError.Forbidden(description)
        else -> RemoteServerError.UnknownServerError()
    }
}
