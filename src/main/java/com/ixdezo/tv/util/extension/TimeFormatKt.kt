/*
 * Formats durations as text, either milliseconds as a clock string or seconds as localized hour
 * and minute abbreviations.
 */
package com.ixdezo.tv.util.extension

private const val TIME_MINUTE = 60L

fun Long.formatDuration(): String {
    val builder = StringBuilder()
    builder.setLength(0)
    if (this >= 0) {
        // For 3,725,000 ms, totalSeconds is 3725, giving hours 1, minutes 2 and seconds 5, which
        // prints as "1:02:05". Under an hour the minutes are not padded, so 65,000 ms prints as
        // "1:05".
        val totalSeconds = (this / 1000)
        val seconds = (totalSeconds % TIME_MINUTE)
        val minutes = (totalSeconds / TIME_MINUTE % TIME_MINUTE)
        val hours = (totalSeconds / TIME_MINUTE / TIME_MINUTE)
        if (hours > 0) {
            builder.append(hours).append(':')
            if (minutes < 10) { builder.append('0') }
        }
        builder.append(minutes).append(':')

        if (seconds < 10) { builder.append('0') }

        builder.append(seconds)
    } else {
        // Any negative value prints as "--".
        builder.append("--")
    }

    return builder.toString()
}

/** A duration in seconds as "1h 30min" ("45min" under an hour); empty under a minute. */
fun Int.formatDuration(resources: resources.ResourceProvider): String {
    val hours = this / 3600
    val minutes = this % 3600 / 60
    // For 3600, hours is 1 and minutes is 0, so the minutes part still appears with a zero; only
    // values under 60 return empty.
    if (hours <= 0 && minutes <= 0) return ""
    val h = if (hours > 0) "$hours${resources.getStringOrEmpty(com.ixdezo.tv.R.string.common_abbreviations_hours)} " else ""
    return "$h$minutes${resources.getStringOrEmpty(com.ixdezo.tv.R.string.common_abbreviations_mins)}"
}
