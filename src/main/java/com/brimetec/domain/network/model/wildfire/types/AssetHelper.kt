/*
 * Wraps the session's asset search: search passes the query to WFSession.search and returns the
 * Disposable, sending each response with its body to the result callback and any throwable to the
 * error callback.
 */
package com.brimetec.domain.network.model.wildfire.types

import com.brimetec.data.network.wildfire.WFSession
import com.brimetec.domain.network.callback.ApiCallbackT
import com.brimetec.domain.network.callback.ApiErrorCallback
import com.brimetec.domain.network.model.wildfire.Asset
import io.reactivex.disposables.Disposable

class AssetHelper(private val wfSession: WFSession) {

    fun search(
        query: String,
        callback: ApiCallbackT<List<Asset>>,
        errorCallback: ApiErrorCallback
    ): Disposable = wfSession.search(query)
        .P({
            callback.onResult(it, it.body())
        }, {
            errorCallback.onError(it)
        })
}
