package com.ixdezo.tv.analytics

/** Sends analytics events to the analytics service. */
interface AnalyticsSession {
    fun send(event: AnalyticsEvent)
}
