package com.ixdezo.tv.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.base.dialog.BaseDialog
import ui.compose.ComposeContainer

/**
 * A full-screen dialog drawn in compose: its content is CreateContent in the app's theme, it is
 * tracked under screenInfo and shown under getFragmentTag, and its results go to the screen that
 * opened it (getTarget, none when no one listens).
 */
abstract class ComposeDialogFragment : BaseDialog() {

    abstract val screenInfo: ScreenConfig

    abstract fun getFragmentTag(): String

    @Composable
    abstract fun CreateContent()

    override val analyticDialogModel: ScreenConfig get() = screenInfo

    override fun createView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply { setContent { ComposeContainer { CreateContent() } } }

    /** The opener's side of the results, or null when no result handler was set. */
    fun getTarget(): ResultTarget? = resultHandler?.let { handler -> ResultTarget { action, data -> handler.onFragmentResult(action, data) } }

    fun interface ResultTarget {
        fun deliverResult(action: String, data: Bundle)
    }
}
