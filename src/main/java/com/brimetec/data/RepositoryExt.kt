package com.brimetec.data

import com.brimetec.domain.network.callback.ApiCallbackT
import com.brimetec.domain.network.callback.ApiErrorCallback
import com.brimetec.domain.network.callback.ApiMapCallback
import retrofit2.Response
import so.v_2
import vo.b_2

/**
 * Every response goes to callback, including non-2xx ones where Retrofit's body() is null; errors
 * are dropped when errorCallback is null.
 */
fun <T> v_2<Response<T?>>.subscribeWith(
    callback: ApiCallbackT<T?>,
    errorCallback: ApiErrorCallback? = null
): b_2 {
    return P(
        { response -> callback.onResult(response, response.body()) },
        { throwable -> errorCallback?.onError(throwable) },
    )
}

fun <T, R> v_2<Response<T>>.subscribeWith(
    callback: ApiMapCallback<T, R?>,
    mapper: (T?) -> R?,
    errorCallback: ApiErrorCallback? = null
): b_2 {
    return P(
        { response -> callback.onResult(response, mapper( response.body())) },
        { throwable -> errorCallback?.onError(throwable) },
    )
}
