/*
 * Classifies a programme's time window against the current time from ServerTimeOffset.now(), and
 * formats the window as a localized range. Each check reads the clock again, so two calls can see
 * different instants. isPast and isFuture compare only the end time.
 */
package epg.catchup

import android.content.Context
import app.firebase.time.ServerTimeOffset
import app.imageutils.TimeFormatter
import com.ixdezo.android.domain.model.live.epg.CatchupState
import com.ixdezo.tv.R
import tv.oneplusone.player.ui.tv.domain.model.live.ChannelAdditionalInfo

object CatchupStateResolver {

    fun resolveState(startTime: Long, endTime: Long, additional: ChannelAdditionalInfo): CatchupState {
        val now = ServerTimeOffset.now()
        return when {
            startTime <= now && now <= endTime -> CatchupState.IN_LIVE
            // Reached only outside the live window, so now < endTime means the programme has not
            // started yet. For example, with start 100 and end 200, now 50 gives NOT_AVAILABLE on
            // a non-virtual channel, while now 250 or a virtual channel gives AVAILABLE.
            now < endTime && !additional.isVirtual -> CatchupState.NOT_AVAILABLE
            else -> CatchupState.AVAILABLE
        }
    }

    fun getDuration(startTime: Long?, endTime: Long): Long {
        return if (startTime != null) endTime - startTime else 0
    }

    /**
     * Treats times as milliseconds and truncates toward zero; the result is negative when the
     * start is still ahead, and 0 with no start.
     */
    fun getElapsedSeconds(startTime: Long?): Int {
        return if (startTime != null) {
            val now = ServerTimeOffset.now()
            ((now - startTime) / 1000).toInt()
        } else 0
    }

    fun formatTimeRange(context: Context, startTime: Long, endTime: Long, timeZoneId: String): String {
        val startFormatted = TimeFormatter.formatTime(startTime, timeZoneId)
        val endFormatted = TimeFormatter.formatTime(endTime, timeZoneId)
        return context.getString(R.string.catchup_time_range, startFormatted, endFormatted)
    }

    fun isLive(startTime: Long, endTime: Long): Boolean {
        val now = ServerTimeOffset.now()
        return startTime <= now && now <= endTime
    }

    fun isPast(endTime: Long): Boolean =
        endTime < ServerTimeOffset.now()

    fun isFuture(endTime: Long): Boolean =
        endTime > ServerTimeOffset.now()
}
