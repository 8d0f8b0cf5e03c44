package com.ixdezo.android.domain.model.menu.service

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A period: so many units. */
@Parcelize
data class Duration(val value: Int, val unit: DurationUnit) : Parcelable
