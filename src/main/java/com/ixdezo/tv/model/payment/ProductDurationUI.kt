package com.ixdezo.tv.model.payment

import android.os.Parcelable
import com.ixdezo.android.domain.model.menu.service.DurationUnit
import kotlinx.parcelize.Parcelize

/** A product's period for display: how many units, the unit, its label and whether it is paid through UPA. */
@Parcelize
data class ProductDurationUI(
    val duration: Int,
    val unit: DurationUnit,
    val title: String,
    val isUpa: Boolean
) : Parcelable {
    fun name(): String = title
}
