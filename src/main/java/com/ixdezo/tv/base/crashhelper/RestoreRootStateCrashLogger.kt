package com.ixdezo.tv.base.crashhelper

import androidx.fragment.app.Fragment
import java.util.Deque

/**
 * Records the fragment a router puts at its root and the router's destination queue at that time.
 */
interface RestoreRootStateCrashLogger {
    fun restoreRootState(fragment: Fragment, deque: Deque<*>)
}
