package com.ixdezo.tv.analytics.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Where a screen sits for analytics: its page location id and its screen name; passed in fragment arguments. */
@Parcelize
data class AnalyticsScreenInfoModel(val pageLocationId: String, val screenName: String) : Parcelable
