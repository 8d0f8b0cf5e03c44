@file:JvmName("ResponseKt")

package com.ixdezo.android.payment

import com.ixdezo.android.payment.data.Mapper
import io.reactivex.Single

// Extension function to handle success case
fun <T> Response<T>.ifSuccess(block: (T) -> Unit) {
    // Does nothing when the response is an error.
    takeIf {
        it is Response.DataResponse<T>
    }?.let {
        (it as Response.DataResponse<T>).data.run(block)
    }
}

// Extension function to handle error case
fun <T> Response<T>.ifError(block: (String, String?) -> Unit) {
    // Does nothing on success. The statusCode is not passed to the block.
    takeIf {
        it is Response.ErrorResponse<T>
    }?.let {
        (it as Response.ErrorResponse<T>).run {
            block(errorCode, errorMessage)
        }
    }
}

// Extension function to map the data of type U to type V, keeping errors as they are
fun <U, V> Response<U>.mapTo(mapper: Mapper<in U, out V>): Response<V> = when (this) {
    is Response.DataResponse<U> -> Response.DataResponse(data = mapper.mapSingle(data))
    is Response.ErrorResponse<U> -> Response.ErrorResponse(
        statusCode = statusCode,
        errorCode = errorCode,
        errorMessage = errorMessage
    )
}

/**
 * Applies the Response mapping above to each Response the Single emits. Errors carry through with
 * their codes unchanged.
 */
fun <U, V> Single<Response<U>>.mapTo(mapper: Mapper<in U, out V>): Single<Response<V>> =
    this.map {
        it.mapTo(mapper)
    }

/**
 * Appends to the end of the list on success, so [a, b] plus c gives [a, b, c]. An error response
 * is returned as is, and the element is dropped.
 */
fun <U> Response<List<U>>.add(element: U): Response<List<U>> =
    takeIf {
        it is Response.DataResponse<List<U>>
    }?.let {
        Response.DataResponse(
            (it as Response.DataResponse<List<U>>).data + element
        )
    } ?: this

/**
 * Items from this response come first. If either side is an error, this response is returned
 * unchanged.
 */
fun <U> Response<List<U>>.merge(paymentsListResponse: Response<List<U>>): Response<List<U>> =
    takeIf {
        it is Response.DataResponse<List<U>> && paymentsListResponse is Response.DataResponse<List<U>>
    }?.let {
        Response.DataResponse(
            (it as Response.DataResponse<List<U>>).data + (paymentsListResponse as Response.DataResponse<List<U>>).data
        )
    } ?: this
