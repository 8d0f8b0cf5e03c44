package com.ixdezo.tv.analytics

/** Sets user properties that go with every later analytics event. */
interface AnalyticsPropertiesManager {
    fun setUserProperties(properties: Map<String, String?>)
}
