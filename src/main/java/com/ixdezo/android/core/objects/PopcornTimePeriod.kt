package com.ixdezo.android.core.objects

import java.util.Calendar

/** A span of time as the remote config names it: a count of one unit. */
data class PopcornTimePeriod(val type: PopcornTimeUnit, val count: Long)

enum class PopcornTimeUnit { MINUTE, HOUR, DAY }

/** The Calendar field the unit adds to a date. */
fun PopcornTimeUnit.toDate(): Int = when (this) {
    PopcornTimeUnit.MINUTE -> Calendar.MINUTE
    PopcornTimeUnit.HOUR -> Calendar.HOUR
    PopcornTimeUnit.DAY -> Calendar.DAY_OF_YEAR
}
