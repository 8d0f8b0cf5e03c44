package com.ixdezo.tv.ui.live.new_epg.tips

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.resume

/** The tip on screen now, if any; tips asked for while one shows wait their turn. */
class TipsHostState {
    var currentTip by mutableStateOf<ActiveTip?>(null)
        private set
    private val mutex = Mutex()

    /** Shows the tip and returns once it is dismissed. */
    suspend fun showTip(message: String, duration: Long) = mutex.withLock {
        try {
            suspendCancellableCoroutine { cont ->
                currentTip = ActiveTip(message, duration) { if (cont.isActive) cont.resume(Unit) }
            }
        } finally {
            currentTip = null
        }
    }
}

/** A tip being shown; [dismiss] ends it. */
class ActiveTip(val message: String, val duration: Long, private val onDismiss: () -> Unit) {
    fun dismiss() = onDismiss()
}
