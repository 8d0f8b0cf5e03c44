/*
 * Runs Retrofit calls and folds every outcome into NetworkResult. Successful responses become
 * Success. Error responses are mapped to domain Failure types, and thrown exceptions become Error
 * or Exception. Every error and exception is logged to Firebase before it is returned, while
 * coroutine cancellation is rethrown.
 */
@file:JvmName("NetworkResultKt")

package com.brimetec.data.network.wildfire.utils.network

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.ixdezo.android.data.util.logger.LogSenderType
import com.ixdezo.android.domain.exception.Failure
import com.ixdezo.android.domain.exception.LoginError
import com.ixdezo.android.domain.exception.PromoCodeError
import com.brimetec.domain.model.error.RemoteServerError
import com.ixdezo.android.wildfire.network.errors.RemoteServerErrorCode
import retrofit2.HttpException
import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException

suspend fun <T : Any> handleApi(request: suspend () -> Response<T>): NetworkResult<T> = try {
    val result = request()
    val body = result.body()

    when {
        // A successful response whose body is null is not a Success; it goes through the error
        // branch like a failed one.
        result.isSuccessful && body != null -> {
            NetworkResult.Success(body)
        }
        else -> {
            val parsedJson = NetworkResultParserKt.parseJson(result.errorBody())
            when {
                parsedJson.get("error") != null && parsedJson.get("error").asText() != "null" -> {
                    val mapper = ObjectMapper()
                    // The whole error object becomes a map so mapError can read extra fields such
                    // as "token". A missing code falls back to RemoteServerErrorCode.Unknown.
                    val json = mapper.convertValue<Map<String, Any?>>(
                        parsedJson,
                        object : TypeReference<Map<String, Any?>>() {})
                    getNetworkResultErrorAndLog(
                        parsedJson.path("code").asInt(RemoteServerErrorCode.Unknown),
                        parsedJson.path("description").asText("Unknown description"),
                        json
                    )
                }
                else -> getNetworkResultErrorAndLog(result.code(), result.message())
            }
        }
    }
} catch (e: HttpException) {
    // HttpException carries a status, so it is mapped like an error response rather than wrapped
    // as an Exception.
    logErrorFirebase(e)
    NetworkResult.Error(mapError(e.code(), e.message()))
} catch (e: CancellationException) {
    // Rethrowing lets cancellation propagate instead of becoming a NetworkResult.Exception. This
    // catch must stay ahead of the Throwable catch.
    throw e
} catch (e: Throwable) {
    logErrorFirebase(e)
    NetworkResult.Exception(e)
}

/**
 * Like handleApi, but a successful response is the result itself, whatever its body.
 */
suspend fun <T : Any> handleResponseApi(request: suspend () -> Response<T>): NetworkResult<Response<T>> = try {
    val result = request()
    // No body is parsed here, so a failed response maps only from its HTTP code and message.
    if (result.isSuccessful) NetworkResult.Success(result)
    else getNetworkResultErrorAndLog(result.code(), result.message())
} catch (e: HttpException) {
    logErrorFirebase(e)
    NetworkResult.Error(mapError(e.code(), e.message()))
} catch (e: CancellationException) {
    throw e
} catch (e: Throwable) {
    logErrorFirebase(e)
    NetworkResult.Exception(e)
}

/** The data of a success; an error's failure or an exception's cause is thrown. */
fun <T> NetworkResult<T>.getResultOrThrow(): T = when (this) {
    is NetworkResult.Success -> data
    is NetworkResult.Error -> throw failure
    is NetworkResult.Exception -> throw e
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
    app.logging.Logger
        .withLogSender(LogSenderType.FIREBASE)
        .withTag("*WF_API*")
        .info("failure: $e")
}

private fun mapError(
    code: Int,
    description: String,
    map: Map<String, Any?>? = null
): Failure {

    // HTTP 401 and the bad-credentials code both mean invalid login, and 403 means a forbidden
    // promo code. Any code matching no case becomes UnknownServerError, and its description is
    // dropped.
    return when (code) {
        RemoteServerErrorCode.BadCredentials, 401 -> LoginError.InvalidCredentialsError(description)
        RemoteServerErrorCode.AccountSubscriberDataTimeout -> LoginError.SubscriberDataTimeout(description)
        RemoteServerErrorCode.AccountInactive -> LoginError.SubscriberInactive(description)
        // The token comes from the error map and is an empty string when there is no map or no
        // token. This is always the case for the HTTP-status and HttpException paths.
        RemoteServerErrorCode.AccountHasNotTvPackage -> LoginError.SubscriberHasNotTvPackage(
            map?.get("token") as String? ?: "", description
        )
        RemoteServerErrorCode.AccountHasMultiAccount -> LoginError.SubscriberHasMultiAccount(
            map?.get("token") as String? ?: "", description
        )
        403 -> PromoCodeError.Forbidden(description)
        else -> RemoteServerError.UnknownServerError()
    }
}
