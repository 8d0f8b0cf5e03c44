package com.ixdezo.tv.ui.live.fragment

import kotlinx.coroutines.CoroutineScope

/** Passes the channel to the live mode controller; yields null when there is no controller. */
internal class CheckAvailabilityDecreaseSpeed4(
    private val fragment: LivePlaybackFragment,
    private val channelId: String
) {

    suspend operator fun invoke(scope: CoroutineScope): Unit? {
        // Yields Unit when a controller received the id, null when there was none.
        return fragment.liveModeController?.setSessionId(channelId)
    }
}
