/*
 * Wraps a program, its program list and a same-day flag. Two factories build placeholder SILENCE
 * programs with programmeId -1, an empty list and the flag false.
 */
package com.brimetec.domain.live

import com.ixdezo.android.domain.model.live.epg.PlayType
import epg.ChannelInfo
import epg.Program
import org.joda.time.DateTime

class ProgramPlaybackData(
    val program: Program,
    val programList: List<Program>,
    val isDayThaSame: Boolean
) {
    companion object {
        fun createEmpty(
            programTitle: String,
            subtitle: String,
            channelId: String,
            startTime: Long
        ): ProgramPlaybackData {
            // The startTime argument becomes the end time, and the start is the current moment.
            // For example, called at 09:00 with 10:00, the placeholder spans 09:00 to 10:00.
            val emptyProgram = Program(
                channelInfo = ChannelInfo(channelId, -1L),
                channelId = channelId,
                startTime = DateTime.now().millis,
                endTime = startTime,
                programmeId = -1,
                programName = programTitle,
                subtitle = subtitle,
                type = PlayType.SILENCE
            )
            return ProgramPlaybackData(
                program = emptyProgram,
                programList = emptyList(),
                isDayThaSame = false
            )
        }

        fun createSilence(startTime: Long): ProgramPlaybackData {
            // The placeholder starts at today's midnight, so startTime 10:00 gives a span of 00:00
            // to 10:00. The channel id is empty.
            val now = DateTime.now().withTimeAtStartOfDay().millis
            val emptyProgram = Program(
                channelInfo = ChannelInfo("", now),
                channelId = "",
                startTime = now,
                endTime = startTime,
                programmeId = -1,
                type = PlayType.SILENCE
            )
            return ProgramPlaybackData(
                program = emptyProgram,
                programList = emptyList(),
                isDayThaSame = false
            )
        }
    }
}
