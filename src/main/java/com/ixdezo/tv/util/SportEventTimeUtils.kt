/*
 * Provides time helpers for sport previews: the live progress percentage of an event, the last
 * second of a day, and a millisecond-to-second conversion.
 */
package com.ixdezo.tv.util

import java.util.concurrent.TimeUnit
import oneplusone.ui.tv.sportarea.recycler.preview.event.EventType
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview
import org.joda.time.DateTime
import org.joda.time.LocalDateTime
import org.joda.time.Seconds

/**
 * Returns null unless the event is Live and now lies within start to start plus duration, with
 * both ends included. For example, a 5400 s event that started 2700 s ago gives 2700*100/5400 =
 * 50.
 */
fun SportEventBasePreview.EventLiveOrRecordPreview.calculateLiveProgress(): Int? {
    if (eventType != EventType.Live) {
        return null
    }
    val start = LocalDateTime(timestamp)
    val end = start.plusSeconds(duration ?: 0)
    val now = LocalDateTime.now()
    val eventInNow = !now.isBefore(start) && !now.isAfter(end)
    if (eventInNow.not()) {
        return null
    }
    val eventPassed = Seconds.secondsBetween(start, now).seconds
    val eventDuration = Seconds.secondsBetween(start, end).seconds
    // Integer division truncates, so 1 s into a 7 s event gives 14, not 14.28.
    return eventPassed * 100 / eventDuration
}

/**
 * After withTimeAtStartOfDay, seconds and millis are 0, so setting 23:59 and adding 59 seconds
 * yields 23:59:59.000.
 */
fun DateTime.endOfDay(): DateTime = this
    .withTimeAtStartOfDay()
    .withHourOfDay(23)
    .withMinuteOfHour(59)
    .plusSeconds(59)

/**
 * Truncates toward zero, so 1999 ms becomes 1 s.
 */
fun millisToSeconds(millis: Long): Long {
    return TimeUnit.MILLISECONDS.toSeconds(millis)
}
