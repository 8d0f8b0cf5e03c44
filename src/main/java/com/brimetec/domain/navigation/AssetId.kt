package com.brimetec.domain.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The id of an asset (movie, series, channel, event) that navigation carries to the screen opening it.
 */
@Parcelize
data class AssetId(val value: String) : Parcelable
