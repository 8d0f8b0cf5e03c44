/*
 * Base for analytics events: an action name plus optional untyped key-value pairs.
 */
package com.ixdezo.tv.analytics

abstract class AnalyticsEvent(
    val eventAction: String,
    val pair: Pair<*, *>?,
    val params: List<Pair<*, *>?>?,
)
