/*
 * Shows a fixed server-error popup whose title, description and restart button text come from
 * string resources, loaded through requireContext() while composing. Unlike the general popup it
 * takes no config: its result keys are the literals "result_ok" and "result_cancel". Each is
 * delivered with an empty bundle, only when a target exists, and the dialog then dismisses
 * allowing state loss.
 */
package com.ixdezo.tv.ui.error.dialog

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.ixdezo.tv.R
import com.ixdezo.tv.compose.ComposeDialogFragment
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType

class ServerErrorPopupDialog(
    private var fragmentTag: String = "ServerError"
) : ComposeDialogFragment() {

    override fun getFragmentTag(): String {
        return fragmentTag
    }

    override val screenInfo: ScreenConfig = ScreenConfig(
        type = ScreenType.DIALOG,
        name = ServerErrorPopupDialog::class.simpleName
    )

    @Composable
    override fun CreateContent() {
        InfoPopupDialogScreen(
            onMainButtonClick = ::onConfirm,
            title = requireContext().getString(R.string.an_error_has_occurred),
            description = requireContext().getString(R.string.the_application_is_experiencing_technical_difficulties),
            mainButtonText = requireContext().getString(R.string.restart)
        )
    }

    /**
     * The target reacts to the "result_ok" key, which the restart button sends.
     */
    fun onConfirm() {
        val result = Bundle()
        getTarget()?.deliverResult("result_ok", result)
        dismissAllowingStateLoss()
    }

    /**
     * Sends "result_cancel" so the target can tell a back press apart from a restart request.
     */
    override fun onBackPressed(): Boolean {
        val result = Bundle()
        getTarget()?.deliverResult("result_cancel", result)
        dismissAllowingStateLoss()
        return false
    }

    companion object {
        fun create(): ServerErrorPopupDialog {
            return ServerErrorPopupDialog()
        }
    }
}
