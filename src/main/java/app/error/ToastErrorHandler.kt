/*
 * Turns a thrown error into a toast. It logs the error at debug level, then picks one string
 * resource by testing the error's type in a fixed order, and falls back to a generic unknown-error
 * message when nothing matches.
 */
package app.error

import android.content.Context
import com.ixdezo.android.domain.exception.General
import com.ixdezo.tv.R
import com.ixdezo.tv.util.ToastHelper
import com.ixdezo.tv.util.extension.isConnectionError
import logging.Logger
import tv.oneplusone.player.core.error.PlayerError

class ToastErrorHandler : ErrorHandler {
    override fun handle(context: Context, throwable: Throwable?) {
        Logger.debug("$throwable")
        // Branches are tried top to bottom, so the concrete General and PlayerError types match
        // before the broader isConnectionError check.
        when {
            throwable is General.NetworkConnection -> {
                // The network and timeout toasts pass true as the second argument; the other
                // branches keep the helper's default.
                ToastHelper.showResourceToast(R.string.error_network, true, context)
            }

            throwable is General.RequestTimeout -> {
                ToastHelper.showResourceToast(R.string.error_request_timeout, true, context)
            }

            throwable is General.ServerError -> {
                ToastHelper.showResourceToast(R.string.error_msg_server, context = context)
            }

            throwable is PlayerError.SessionExpired -> {
                ToastHelper.showResourceToast(R.string.error_msg_expire_token, context = context)
            }

            throwable.isConnectionError() -> {
                ToastHelper.showResourceToast(R.string.error_connection_timeout, context = context)
            }

            else -> {
                ToastHelper.showResourceToast(R.string.error_msg_unknown, context = context)
            }
        }
    }
}
