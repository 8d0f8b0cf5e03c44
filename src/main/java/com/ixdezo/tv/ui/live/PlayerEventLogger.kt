/*
 * Forwards Media3 EventLogger messages to the user log, launching one coroutine per message on the
 * supplied scope; p messages get a "d:" prefix and s messages get an "e:" prefix.
 */
package com.ixdezo.tv.ui.live

import androidx.media3.exoplayer.util.EventLogger
import com.ixdezo.tv.util.UserLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PlayerEventLogger(
    private val userLogger: UserLogger,
    private val scope: CoroutineScope
) : EventLogger() {
    override fun p(msg: String) {
        scope.launch { userLogger.addLog("d:$msg") }
    }

    override fun s(msg: String) {
        scope.launch { userLogger.addLog("e:$msg") }
    }
}
