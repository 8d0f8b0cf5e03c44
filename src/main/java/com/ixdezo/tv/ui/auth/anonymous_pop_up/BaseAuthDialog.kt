package com.ixdezo.tv.ui.auth.anonymous_pop_up

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.Player
import com.ixdezo.tv.analytics.ScreenConfig
import meltadex.BaseRightMeltaDex

/**
 * A sign-in dialog over the screen that asked for it: its content is createView, it is tracked as
 * screenTracker, back goes to handleBackPressed, and results reach the opener at once.
 */
abstract class BaseAuthDialog : BaseRightMeltaDex() {

    /** The playback screen that hosts the dialog (live), whose player is let go on cancel; none where no player hosts it. */
    interface PlaybackHost {
        val player: Player
    }

    abstract val screenTracker: ScreenConfig

    override val analyticDialogModel: ScreenConfig get() = screenTracker

    protected val playbackHost: PlaybackHost?
        get() = (parentFragment as? PlaybackHost) ?: activity as? PlaybackHost

    /** True when the press was taken here; the dialog may dismiss itself on the way. */
    abstract fun handleBackPressed(): Boolean

    override fun provideView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View? =
        createView(inflater, container, bundle)

    override fun onBackPressed(): Boolean = handleBackPressed()

    /** Back from the dialog's window: a press nobody takes closes the dialog. */
    protected fun dispatchBackPressed() {
        if (!handleBackPressed() && isDialogShowing()) dismissDialog()
    }

    protected fun dismissDialog() = dismissQuietly()

    /** Sends the result to the opener now (not on dismiss). */
    protected fun notifyResult(action: String, data: Bundle) {
        setResult(action, data, closeDialog = true)
        sendDialogResult(action, data)
    }
}
