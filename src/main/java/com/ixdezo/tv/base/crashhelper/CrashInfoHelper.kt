package com.ixdezo.tv.base.crashhelper

import android.content.Context
import java.util.Date

/**
 * What crash reports are told about the app's state; navigationTracker records where the routers
 * navigated last.
 */
class CrashInfoHelper(context: Context) {
    private val crashLogStore = CrashLogStore(context)

    val navigationTracker: RestoreRootStateCrashLogger =
        RestoreRootStateCrashImpl(crashLogStore) { Date() }
}
