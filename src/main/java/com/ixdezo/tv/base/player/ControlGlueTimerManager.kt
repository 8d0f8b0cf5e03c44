package com.ixdezo.tv.base.player

import android.os.Handler
import android.os.Looper
import gluestate.ControlGlueTimerState

/**
 * The player controls' hide countdown. startTimer starts (or starts over) a countdown of hideDelay
 * milliseconds; it counts until it runs out or stopTimer is called. The timer stays active from a
 * start until stopTimer; restartTimer counts again with the last delay. While disabled, starts
 * are ignored.
 */
class ControlGlueTimerManager {
    private val handler = Handler(Looper.getMainLooper())
    private val timeout = Runnable { state = ControlGlueTimerState.Idle }
    private var state = ControlGlueTimerState.Idle
    private var active = false
    private var enabled = true
    private var lastDelay = DEFAULT_HIDE_DELAY

    fun startTimer(hideDelay: Long = DEFAULT_HIDE_DELAY) {
        if (!enabled) return
        handler.removeCallbacks(timeout)
        lastDelay = hideDelay
        active = true
        state = ControlGlueTimerState.Counting
        handler.postDelayed(timeout, hideDelay)
    }

    fun restartTimer() = startTimer(lastDelay)

    fun stopTimer() {
        handler.removeCallbacks(timeout)
        active = false
        state = ControlGlueTimerState.Idle
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        if (!enabled) stopTimer()
    }

    fun isTimerActive(): Boolean = active

    fun getTimerState(): ControlGlueTimerState = state

    companion object {
        const val DEFAULT_HIDE_DELAY = 5_000L
    }
}
