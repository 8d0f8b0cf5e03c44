package com.ixdezo.android.domain.model.asset.event

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The channel a sport event airs on, and whether it can be watched back there. */
@Parcelize
data class EventEpgProgramInfo(val channelId: String, val channelName: String, val isCatchupEnabled: Boolean) : Parcelable
