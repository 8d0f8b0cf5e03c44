/*
 * Asks the user to confirm leaving the app, in a dialog whose content is the Compose exit screen.
 * Yes logs an "exit_app" status event and finishes the host activity. No and the back key both
 * send an "OPEN_MENU_DIALOG" result with an empty bundle, then dismiss the dialog.
 */
package com.ixdezo.tv.ui.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.ixdezo.tv.ui.main.image_helper.ImageHelperAware
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.base.dialog.BaseDialog
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType

@Suppress("LongMethod")
class ExitAppDialog : BaseDialog(), ImageHelperAware {

    /**
     * Analytics identity for this dialog: type UNKNOWN, named by the class's simple name,
     * "ExitAppDialog".
     */
    override val analyticDialogModel: ScreenConfig = ScreenConfig(
        type = ScreenType.UNKNOWN,
        name = ExitAppDialog::class.simpleName
    )

    private fun logExitApp() {
        // The launch queues the event instead of running it inline, so on Yes it runs after
        // requireActivity().finish() has been called. With a null tracker, nothing is recorded.
        lifecycleScope.launch(Dispatchers.Main) {
            analyticsEventTracker?.trackStatus("exit_app")
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val composeView = ComposeView(requireContext())
        // The Yes and No lambdas close over this dialog, so they act on its current activity and
        // dismissal.
        composeView.setContent {
            ExitAppDialogScreen(
                onYesClick = {
                    logExitApp()
                    requireActivity().finish()
                },
                onNoClick = {
                    sendDialogResult("OPEN_MENU_DIALOG", bundleOf())
                    dismiss()
                }
            )
        }

        return composeView
    }

    /**
     * Back does the same as the No button: it sends the same result and dismisses.
     */
    override fun onBackPressed(): Boolean {
        sendDialogResult("OPEN_MENU_DIALOG", bundleOf())
        dismiss()
        return false
    }

    companion object
}
