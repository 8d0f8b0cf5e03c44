/*
 * Keeps the latest fragment-restore attempt in a stored RootStateCrashLog under a fixed key, so it
 * can be read back after a crash.
 */
package com.ixdezo.tv.base.crashhelper

import androidx.fragment.app.Fragment
import java.util.Deque

class RestoreRootStateCrashImpl(
    private val crashLogStore: CrashLogStore,
    private val timeProvider: () -> Any?
) : RestoreRootStateCrashLogger {
    private val logEntity: RootStateCrashLog = crashLogStore.getLogEntity(
        "restore_root_state_crash",
        { RootStateCrashLog() },
        RootStateCrashLog::class.java
    )

    override fun restoreRootState(fragment: Fragment, deque: Deque<*>) {
        // Each call overwrites the earlier entry. A deque holding A and B is written as "A,B",
        // with no spaces between items.
        logEntity.restoreRootStateLog = "fragment: ${fragment.javaClass.simpleName}, time: ${timeProvider()}, destinationQue: ${deque.joinToString(",")}"
        crashLogStore.saveLogEntity("restore_root_state_crash", logEntity)
    }
}
