package com.ixdezo.tv.analytics.model

/** The screen the user is on, as analytics places it: its content group and package. */
data class AnalyticsNavigationInfoModel(val contentGroupId: String = "", val packageId: String = "") {
    companion object {
        @JvmStatic
        fun empty() = AnalyticsNavigationInfoModel()
    }
}
