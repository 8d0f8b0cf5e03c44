package com.ixdezo.tv.ui.live.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Waits one second, then finishes the host activity if there is one. */
internal class FinishActivityAfterDelay(
    private val fragment: LivePlaybackFragment
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Cancelling the scope during this second means the activity is never finished.
        delay(1000L)
        // Read after the delay, so a detached fragment finishes nothing.
        fragment.activity?.finish()
    }
}
