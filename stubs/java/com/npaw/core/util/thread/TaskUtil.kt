// Stand-in for the playback analytics SDK's thread helper (com.npaw.core.util.thread.TaskUtil):
// runs a block on a looper's thread and returns its result, null when it fails or times out.
package com.npaw.core.util.thread

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object TaskUtil {
    fun <T> runSyncIn(looper: Looper?, block: () -> T): T? {
        if (looper == null || looper.thread === Thread.currentThread()) {
            return runCatching(block).getOrNull()
        }
        var result: T? = null
        val done = CountDownLatch(1)
        Handler(looper).post {
            result = runCatching(block).getOrNull()
            done.countDown()
        }
        return if (done.await(1, TimeUnit.SECONDS)) result else null
    }
}
