package common

import org.joda.time.DateTime

/** Day bounds of the EPG's periods. */
object TimeZones {
    /** The last millisecond of [time]'s day. */
    fun endOfDay(time: DateTime): DateTime = time.withTimeAtStartOfDay().plusDays(1).minusMillis(1)
}
