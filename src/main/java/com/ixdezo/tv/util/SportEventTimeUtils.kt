package com.ixdezo.tv.util

import app.range.Interval
import java.util.concurrent.TimeUnit
import oneplusone.ui.tv.sportarea.recycler.preview.event.EventType
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview
import org.joda.time.DateTime
import org.joda.time.LocalDateTime
import org.joda.time.Seconds

/**
 * Elapsed share of a live event as a whole percent; for example, 1800 s into a 5400 s event gives
 * 33. Returns null for other event types or when now is outside start..end.
 */
fun SportEventBasePreview.EventLiveOrRecordPreview.calculateLiveProgress(): Int? {
    if (eventType != EventType.Live) {
        return null
    }
    val start = LocalDateTime(timestamp)
    val end = start.x(duration ?: 0)
    val now = LocalDateTime.now()
    val eventInNow = Interval.of(start, end).contains(now)
    if (eventInNow.not()) {
        return null
    }
    val eventPassed = Seconds.secondsBetween(start, now).j()
    val eventDuration = Seconds.secondsBetween(start, end).j()
    return eventPassed * 100 / eventDuration
}

fun DateTime.endOfDay(): DateTime = this
    .Y()
    .H(23)
    .I(59)
    .plusSeconds(59)

fun millisToSeconds(millis: Long): Long {
    return TimeUnit.MILLISECONDS.toSeconds(millis)
}
