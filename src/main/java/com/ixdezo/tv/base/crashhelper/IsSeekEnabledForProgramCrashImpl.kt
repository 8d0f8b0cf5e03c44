/*
 * Records diagnostics about program lookup and playback steps so they can be put into a crash
 * message later. It loads one ProgramCrashLog under a fixed key when constructed and keeps it in
 * memory. Each of the three hook methods overwrites only its own field and then saves the whole
 * record again under that key. As a result, the stored record holds the latest call of each hook.
 * buildCrashMessage reads those fields together with the current timeProvider value.
 */
package com.ixdezo.tv.base.crashhelper

import com.ixdezo.tv.usecase.GetProgramsByPeriod
import com.brimetec.domain.live.ProgramPlaybackData
import ee.TvProgram
import gk.ProgramPlaybackInfo
import wd.Channel

class IsSeekEnabledForProgramCrashImpl(
    private val crashLogStore: CrashLogStore,
    private val timeProvider: () -> Any?
) : ProgramCrashLogger {

    /**
     * Loaded once and shared by all hooks. The key must match the one passed to every
     * saveLogEntity call, or saved fields would land in a different record.
     */
    private val logEntity: ProgramCrashLog = crashLogStore.getLogEntity(
        "is_seek_enabled_for_program_crash",
        { ProgramCrashLog() },
        ProgramCrashLog::class.java
    )

    override fun buildCrashMessage(playbackInfo: ProgramPlaybackInfo): String {
        val channelId = playbackInfo.channel.id
        val title = playbackInfo.title
        // Taken when the message is built, not when the hooks ran, so it may differ from the times
        // stored in the logged fields.
        val prepareTime = timeProvider()
        val onFindProgramCalled = logEntity.onFindProgramCalled
        val onProceedWithProgramsCalled = logEntity.onProceedWithProgramsCalled
        val onPrepareAndSaveProgramCalled = logEntity.onPrepareAndSaveProgramCalled

        val message = "" +
            "Not available program couldn't be played!" +
            " Channel id: $channelId" +
            " Title: $title" +
            " Time: $prepareTime" +
            ". Crash log" +
            " => onFindProgramCalled: '$onFindProgramCalled'; " +
            "\nonProceedWithProgramsCalled: '$onProceedWithProgramsCalled'; " +
            "\nonPrepareAndSaveProgramCalled: '$onPrepareAndSaveProgramCalled'"
        return message
    }

    override fun prepareAndSaveProgram(channel: Channel, programPlaybackData: ProgramPlaybackData) {
        val log = "channel: ${channel.id}, ${channel.name}, data: ${programPlaybackData.program.title}, time: ${timeProvider()}"
        logEntity.onPrepareAndSaveProgramCalled = log
        crashLogStore.saveLogEntity("is_seek_enabled_for_program_crash", logEntity)
    }

    override fun findProgram(
        channel: Channel,
        startTime: Long,
        strategy: GetProgramsByPeriod.CacheStrategy,
        rangeExtended: Boolean
    ) {
        // Logs both the wall-clock milliseconds and the timeProvider value, so the two clocks can
        // be compared.
        val log = "channel: ${channel.id}, ${channel.name}, startTime: $startTime, strategy: $strategy, rangeExtended: $rangeExtended, timestamp: ${System.currentTimeMillis()}, time: ${timeProvider()}"
        logEntity.onFindProgramCalled = log
        crashLogStore.saveLogEntity("is_seek_enabled_for_program_crash", logEntity)
    }

    override fun proceedWithPrograms(channel: Channel, startTime: Long, liveProgram: TvProgram?, programs: List<TvProgram>) {
        // joinToString uses its default ", " separator. For example, two programs give
        // "(title=A|start=1|finish=2), (title=B|start=2|finish=3)", and an empty list gives an
        // empty programList.
        val log = "channel: ${channel.id}, ${channel.name}, startTime: $startTime, liveProgram: ${liveProgram?.title}, timestamp: ${System.currentTimeMillis()}, time: ${timeProvider()}, programList: ${
            programs.joinToString {
                "(title=${it.title}|start=${it.start}|finish=${it.finish})"
            }
        }"
        logEntity.onProceedWithProgramsCalled = log
        crashLogStore.saveLogEntity("is_seek_enabled_for_program_crash", logEntity)
    }
}
