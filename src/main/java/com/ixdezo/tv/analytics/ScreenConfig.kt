package com.ixdezo.tv.analytics

import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType

/** A screen or dialog as analytics names it: its kind, its name and the package it belongs to, if any. */
data class ScreenConfig(
    val type: ScreenType = ScreenType.UNKNOWN,
    val name: String? = "",
    val packageId: String? = null,
    /** What kind of dialog or error within the screen, where analytics tells them apart. */
    val subtype: String? = null,
) {
    companion object {
        @JvmStatic
        fun empty() = ScreenConfig()
    }
}
