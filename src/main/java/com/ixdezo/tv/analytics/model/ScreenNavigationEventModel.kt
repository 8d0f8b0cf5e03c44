package com.ixdezo.tv.analytics.model

/** A move to a screen: the content group and item it came from, the location and screen type. */
data class ScreenNavigationEventModel(
    val contentGroup: String?,
    val location: String?,
    val screenType: String?,
    val contentItem: String?,
)
