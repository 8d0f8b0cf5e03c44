/*
 * Sets the channel as the live mode controller's session, then switches to live only if I2() holds
 * and playback is running.
 */
package com.ixdezo.tv.ui.live.fragment

import timber.log.Timber
import com.ixdezo.tv.ui.live.control.LiveModeAction
import kotlinx.coroutines.CoroutineScope

/** Passes the channel to the live mode controller and switches back to live when [LivePlaybackFragment.I2] holds. */
internal class CheckAvailabilityDecreaseSpeed3(
    private val fragment: LivePlaybackFragment,
    private val channelId: String
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val playbackController = fragment.liveModeController
        playbackController?.setSessionId(channelId)
        if (fragment.I2()) {
            // The controller is read again at each step, so each call uses the current
            // liveModeController, and a null controller skips that step.
            val playbackController2 = fragment.liveModeController
            if (playbackController2?.isPlaying() == true) {
                Timber.tag("DECREASE_TAG").d("checkAvailabilityDecreaseSpeed liveModeController.switchToLive")
                val playbackController3 = fragment.liveModeController
                playbackController3?.switchMode(LiveModeAction.SwitchToLive)
            }
        }
    }
}
