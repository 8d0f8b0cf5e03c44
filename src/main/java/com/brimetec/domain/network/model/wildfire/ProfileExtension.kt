/*
 * Adapts the session's password-reset call to the domain callbacks by passing two lambdas to the
 * result's P: the first forwards to callback.onResult, the second to errorCallback.onError.
 */
package com.brimetec.domain.network.model.wildfire

import com.brimetec.data.network.wildfire.WFSession
import com.brimetec.domain.network.callback.ApiCallback
import com.brimetec.domain.network.callback.ApiErrorCallback

fun WFSession.resetPassword(
    emailAddress: String,
    callback: ApiCallback,
    errorCallback: ApiErrorCallback
) = resetPassword(emailAddress)
    .P({ callback.onResult(it) }, { errorCallback.onError(it) })
