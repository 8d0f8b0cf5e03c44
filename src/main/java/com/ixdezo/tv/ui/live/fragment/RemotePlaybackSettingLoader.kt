package com.ixdezo.tv.ui.live.fragment

import kotlinx.coroutines.CoroutineScope

/** Loads the remote playback setting for the given channel. */
internal class RemotePlaybackSettingLoader(
    private val fragment: LivePlaybackFragment,
    private val channelId: String
) {

    /**
     * Suspends until the provider answers and passes its result through unchanged.
     */
    suspend operator fun invoke(scope: CoroutineScope) =
        fragment.defaultPlaybackSpeedProvider.findChannelSpeedInterval(channelId)
}
