/*
 * Formats epoch-millisecond timestamps. Hours and minutes are produced in a named zone through
 * java.time, and day.month.year through Joda-Time in its default zone.
 */
package app.imageutils

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import org.joda.time.DateTime

object TimeFormatter {
    fun formatTime(timestamp: Long, timeZone: String?): String {
        return Instant.ofEpochMilli(timestamp)
            .atZone(zoneOf(timeZone))
            .format(DateTimeFormatter.ofPattern("HH:mm"))
    }

    /**
     * A null or unparseable zone id falls back to the system default, so "Not/AZone" yields
     * device-local times; formatTime(0, "UTC") gives "00:00".
     */
    fun zoneOf(timeZone: String?): ZoneId = timeZone?.let {
        try {
            ZoneId.of(it)
        } catch (e: Exception) {
            ZoneId.systemDefault()
        }
    } ?: ZoneId.systemDefault()

    fun formatDate(timestamp: Long): String {
        val inputDate = DateTime(timestamp)
        return inputDate.toString("dd.MM.yyyy")
    }

    fun toSimpleDate(timestamp: Long): String = formatDate(timestamp)
}
