/*
 * Connects a Single of Retrofit responses to callback interfaces by building two lambdas for P.
 * The success lambda passes the whole response and its body to the result callback, either raw or
 * through a mapper, and the error lambda forwards any throwable to the optional error callback.
 */
package com.brimetec.data

import com.brimetec.domain.network.callback.ApiCallbackT
import com.brimetec.domain.network.callback.ApiErrorCallback
import com.brimetec.domain.network.callback.ApiMapCallback
import retrofit2.Response
import io.reactivex.Single
import io.reactivex.disposables.Disposable

fun <T> Single<Response<T?>>.subscribeWith(
    callback: ApiCallbackT<T?>,
    errorCallback: ApiErrorCallback? = null
): Disposable {
    // With no errorCallback, the safe call means a throwable is simply dropped.
    return P(
        { response -> callback.onResult(response, response.body()) },
        { throwable -> errorCallback?.onError(throwable) },
    )
}

/**
 * The mapper receives body(), which can be null even though T is non-null, so it must accept null.
 */
fun <T, R> Single<Response<T>>.subscribeWith(
    callback: ApiMapCallback<T, R?>,
    mapper: (T?) -> R?,
    errorCallback: ApiErrorCallback? = null
): Disposable {
    return P(
        { response -> callback.onResult(response, mapper( response.body())) },
        { throwable -> errorCallback?.onError(throwable) },
    )
}
