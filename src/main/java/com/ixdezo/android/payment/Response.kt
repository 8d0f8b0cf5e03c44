/*
 * Holds an outcome as either its data or an error with a status code, error code and optional
 * message.
 */
package com.ixdezo.android.payment

sealed class Response<T> {
    data class DataResponse<T>(val data: T) : Response<T>()
    data class ErrorResponse<T>(
        val statusCode: Int,
        val errorCode: String,
        val errorMessage: String?
    ) : Response<T>()
}
