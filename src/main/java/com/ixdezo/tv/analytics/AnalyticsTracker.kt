package com.ixdezo.tv.analytics

/** Gives the analytics session events are sent through. */
interface AnalyticsTracker {
    val session: AnalyticsSession
}
