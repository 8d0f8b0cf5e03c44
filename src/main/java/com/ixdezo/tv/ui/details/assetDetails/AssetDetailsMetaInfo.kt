/*
 * Parcelable asset details arguments: asset id and type are required, and the other fields default
 * to null or empty strings.
 */
package com.ixdezo.tv.ui.details.assetDetails

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AssetDetailsMetaInfo(
    val assetId: String,
    val assetType: String,
    private val episodeNumber: Int? = null,
    private val contentGroupProvider: String = "",
    val contentGroupId: String = ""
) : Parcelable
