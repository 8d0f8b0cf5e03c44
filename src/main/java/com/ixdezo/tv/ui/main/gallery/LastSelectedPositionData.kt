/*
 * Parcelable holder for a row position and an item position.
 */
package com.ixdezo.tv.ui.main.gallery

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LastSelectedPositionData(
    val rowPosition: Int,
    val itemPosition: Int
) : Parcelable
