package com.ixdezo.tv.base.crashhelper

import android.content.Context
import java.util.Date
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel

/**
 * What crash reports are told about the app's state; navigationTracker records where the routers
 * navigated last.
 */
class CrashInfoHelper(context: Context) {
    private val crashLogStore = CrashLogStore(context)

    val navigationTracker: RestoreRootStateCrashLogger =
        RestoreRootStateCrashImpl(crashLogStore) { Date() }

    /** What a live crash report tells of the programme that played. */
    fun liveCrashInfo() = LiveCrashInfo

    object LiveCrashInfo {
        fun describeProgram(program: ProgramUiModel): CharSequence =
            "program ${program.id} \"${program.title}\" ${program.startTime}..${program.finishTime} ${program.catchupState} on ${program.additionalInfo.channelId}"
    }
}
