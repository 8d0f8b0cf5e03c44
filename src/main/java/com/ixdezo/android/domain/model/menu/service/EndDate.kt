package com.ixdezo.android.domain.model.menu.service

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** When a subscription ends (ms), and whether it renews then. */
@Parcelize
data class EndDate(val isRecurring: Boolean, val time: Long) : Parcelable
