package startup

import android.os.SystemClock
import logs.DebugLog

/**
 * Measures the app's start: from App.onCreate until the first screen is ready.
 */
class StartupTracker private constructor() {
    private var startedAt = 0L

    fun start() {
        startedAt = SystemClock.elapsedRealtime()
    }

    fun finish() {
        if (startedAt == 0L) return
        DebugLog.info("Startup took ${SystemClock.elapsedRealtime() - startedAt} ms")
        startedAt = 0L
    }

    companion object {
        private val instance = StartupTracker()

        @JvmStatic
        fun getInstance() = instance
    }
}
