/*
 * Declares what an asset's details expose beyond the preview and details contracts they extend;
 * most values are read-only, but last location, watch-list state and like and dislike state are
 * vars that a holder can change in place.
 */
package com.ixdezo.tv.common.model.vod

import com.commonWildfire.dto.ImageEntity
import com.commonWildfire.dto.assets.AssetType
import com.commonWildfire.dto.assets.ParentalRating
import com.ixdezo.android.domain.model.asset.MinimalPriceProduct
import com.ixdezo.android.domain.model.asset.info.AudioLocalization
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
    val providerName: String
    val name: String
    val plot: String
    val shortPlot: String
    val releaseDate: Int
    val images: List<ImageEntity>
    val parentalRating: ParentalRating
    /**
     * Nullable, so callers must handle null as well as true and false.
     */
    val isPurchased: Boolean?
    val avgDurationInMin: Int
    val lastViewed: LastViewed
    val minimalPriceProduct: MinimalPriceProduct?
    val parentAssetId: String?
    val tracks: List<String>?
    val audioLocalization: List<AudioLocalization>?
    val pinProtected: Boolean
    val lastAudioTrackId: String?
    var lastLocation: Int
    val closingCreditsStart: Int
    var isInWatchList: Boolean
    /**
     * Flag and count are separate vars, and nothing here keeps isLiked and likeCount in step, so a
     * change to one needs the other updated too.
     */
    var isLiked: Boolean
    var likeCount: Int
    var isDisliked: Boolean
    var dislikeCount: Int
    val isFastForwardEnabled: Boolean
    val notRecommended: Boolean
    val introEnd: Int?
    val trailersList: List<Trailer>
}
