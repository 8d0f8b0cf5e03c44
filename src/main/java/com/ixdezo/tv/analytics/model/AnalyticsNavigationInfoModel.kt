package com.ixdezo.tv.analytics.model

import com.ixdezo.tv.analytics.firebase.listener.NavigationTypeLocation

/** The screen the user is on, as analytics places it: where it was reached from, its content group and item, group and package. */
data class AnalyticsNavigationInfoModel(
    val location: NavigationTypeLocation = NavigationTypeLocation.NONE,
    val contentGroup: String = "",
    val contentItem: String = "",
    val contentGroupId: String = "",
    val packageId: String = "",
) {
    companion object {
        @JvmStatic
        fun empty() = AnalyticsNavigationInfoModel()
    }
}
