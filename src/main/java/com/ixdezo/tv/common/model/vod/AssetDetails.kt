package com.ixdezo.tv.common.model.vod

import com.commonWildfire.dto.assets.AssetType
import details.DetailsModel
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewExpanded

/**
 * The details of an asset as a grid item (AssetDetails.java in Kotlin, whose properties its
 * Kotlin implementations override). The lists' elements are each kind's own.
 */
interface AssetDetails : WidgetPreviewExpanded, DetailsModel {
    val duration: Int
    val episodeCount: Int
    val assetType: AssetType
    val credits: List<*>?
    val genres: List<*>
    val releaseYear: Int
    val ratings: List<*>
}
