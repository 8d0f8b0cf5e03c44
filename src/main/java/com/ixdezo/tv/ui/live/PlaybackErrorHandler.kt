/*
 * Screens playback errors before the toast-based handler. Catch-up player errors are ignored and
 * no-data errors show a loading-error toast. Everything else, including null, goes to the wrapped
 * handler.
 */
package com.ixdezo.tv.ui.live

import android.content.Context
import app.error.ErrorHandler
import app.error.ToastErrorHandler
import com.ixdezo.android.domain.exception.General
import com.ixdezo.tv.R
import com.ixdezo.tv.util.ToastHelper
import tv.oneplusone.player.core.error.PlayerError

class PlaybackErrorHandler(
    private val errorHandler: ToastErrorHandler
) : ErrorHandler {
    override fun handle(context: Context, e: Throwable?) {
        when (e) {
            is PlayerError.PlayCatchUp -> Unit
            is General.NoDataError -> ToastHelper.showResourceToast(R.string.common_loading_error, context = context)
            else -> errorHandler.handle(context, e)
        }
    }
}
