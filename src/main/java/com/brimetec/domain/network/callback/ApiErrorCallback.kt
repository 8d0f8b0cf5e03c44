package com.brimetec.domain.network.callback

/** Receives the error of a failed backend call. */
fun interface ApiErrorCallback {
    fun onError(throwable: Throwable)
}
