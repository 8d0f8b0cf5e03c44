/*
 * The outcome of a network call: the returned data, a mapped Failure, or a caught Throwable.
 */
package com.brimetec.data.network.wildfire.utils.network

import com.ixdezo.android.domain.exception.Failure

sealed class NetworkResult<T> {
    class Success<T>(val data: T) : NetworkResult<T>()
    class Error<T>(val failure: Failure) : NetworkResult<T>()
    class Exception<T>(val e: Throwable) : NetworkResult<T>()
}
