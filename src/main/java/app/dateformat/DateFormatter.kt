package app.dateformat

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateFormatter(
    format: String
) {

    /**
     * Locale.US keeps formatted output the same on any device locale; the zone is read once, here
     * at construction.
     */
    private val formatter = SimpleDateFormat(format, Locale.US).apply {
        timeZone = defaultTimeZone
    }

    fun formatMillis(millis: Long): String = formatter.format(Date(millis))

    val defaultTimeZone: TimeZone
        get() {
            // Drops the cached default so the current system zone is read again
            TimeZone.setDefault(null)
            return TimeZone.getDefault()
        }
}
