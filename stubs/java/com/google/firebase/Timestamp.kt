// Stand-in for Firebase's Timestamp: a point in time in seconds and nanoseconds.
package com.google.firebase

import java.util.Date

/**
 * Checks no range, unlike Firebase's Timestamp, which throws IllegalArgumentException for
 * out-of-range seconds or nanoseconds.
 */
class Timestamp(val seconds: Long, val nanoseconds: Int) {
    constructor(date: Date) : this(Math.floorDiv(date.time, 1000L), (Math.floorMod(date.time, 1000L) * 1_000_000L).toInt())

    fun toDate(): Date = Date(seconds * 1000L + nanoseconds / 1_000_000)

    override fun equals(other: Any?) = other is Timestamp && other.seconds == seconds && other.nanoseconds == nanoseconds
    override fun hashCode() = (seconds * 31 + nanoseconds).hashCode()

    companion object {
        @JvmStatic
        fun now(): Timestamp = Timestamp(Date())
    }
}
