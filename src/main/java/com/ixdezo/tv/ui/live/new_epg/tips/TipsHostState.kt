package com.ixdezo.tv.ui.live.new_epg.tips

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CompletableDeferred

/** The tip TipsHost shows: its text, how long it stays, and dismiss, which ends its showTip. */
class ActiveTip(val message: String, val duration: Long, private val onDismiss: () -> Unit) {
    fun dismiss() = onDismiss()
}

/**
 * One tip at a time: showTip makes a tip current and suspends until the host dismisses it; a newer
 * showTip takes the place of the current one.
 */
class TipsHostState {
    var currentTip: ActiveTip? by mutableStateOf(null)
        private set

    suspend fun showTip(message: String, duration: Long) {
        val dismissed = CompletableDeferred<Unit>()
        val tip = ActiveTip(message, duration) { dismissed.complete(Unit) }
        currentTip = tip
        try {
            dismissed.await()
        } finally {
            if (currentTip === tip) currentTip = null
        }
    }
}
