package com.ixdezo.android.payment.data.network

import com.ixdezo.android.payment.Response
import com.ixdezo.android.payment.data.Mapper
import com.ixdezo.android.payment.data.network.response.ErrorResponse
import io.reactivex.Single

/** The payment API's answer: its data and response code, or the error it gave. */
class ApiResponse<T>(val data: T?, val responseCode: Int, val error: ErrorResponse? = null)

/** A 2xx answer with data becomes its mapped data; anything else an error response with its code. */
fun <T, R> Single<ApiResponse<T>>.mapDomain(mapper: Mapper<T, R>): Single<Response<R>> = map { response ->
    val data = response.data
    if (data != null && response.responseCode in 200..299) {
        Response.DataResponse(mapper.mapSingle(data))
    } else {
        Response.ErrorResponse(
            response.error?.statusCode ?: response.responseCode,
            response.error?.errorCode ?: "empty.data",
            response.error?.errorMessage,
        )
    }
}
