// Stand-in for the playback analytics SDK's timer (com.npaw.core.util.Timer): calls its listener
// every period on the main looper between start and stop.
package com.npaw.core.util

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

class Timer(private val listener: TimerEventListener, private val periodMs: Long) {
    interface TimerEventListener {
        fun onTimerEvent(time: Long)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var running = false
    private var last = 0L
    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            val now = SystemClock.elapsedRealtime()
            listener.onTimerEvent(now - last)
            last = now
            handler.postDelayed(this, periodMs)
        }
    }

    fun start() {
        if (running) return
        running = true
        last = SystemClock.elapsedRealtime()
        handler.postDelayed(tick, periodMs)
    }

    fun stop() {
        running = false
        handler.removeCallbacks(tick)
    }

    fun destroy() = stop()
}
