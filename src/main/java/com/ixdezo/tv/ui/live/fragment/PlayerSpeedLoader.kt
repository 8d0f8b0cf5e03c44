package com.ixdezo.tv.ui.live.fragment

import com.ixdezo.tv.ui.live.control.LiveSeekController
import kotlinx.coroutines.CoroutineScope

/** Reads the current player speed from the controller. */
internal class PlayerSpeedLoader(
    private val controller: LiveSeekController
) {

    /**
     * Returns whatever the controller reports, with no default or conversion.
     */
    suspend operator fun invoke(scope: CoroutineScope) = controller.getPlaybackSpeed()
}
