package com.ixdezo.tv.ui.details.assetDetails.more_info.navigation_models

import android.os.Parcelable
import com.commonWildfire.dto.assets.ParentalRating
import com.ixdezo.android.domain.model.asset.info.AudioLocalization
import com.ixdezo.tv.common.model.vod.ImageAttributes
import com.ixdezo.tv.common.model.vod.Trailer
import kotlinx.parcelize.Parcelize

/**
 * What the more-info screen shows of an asset, as AssetMoreInfoMapper builds it from the asset's
 * details; passed to AssetMoreInfoFragment in its arguments.
 */
sealed class AssetMoreInfoModel : Parcelable {
    abstract val id: String
    abstract val name: String
    /** The plot (may hold html). */
    abstract val description: String
    /** The countries, comma-separated. */
    abstract val characteristicInfo: String
    abstract val parentalRating: ParentalRating
    abstract val trailers: List<Trailer>

    /** The first trailer's url, "" when the asset has none. */
    val trailerLink: String get() = trailers.firstOrNull()?.url.orEmpty()

    @Parcelize
    data class VodMoreInfoModel(
        override val id: String,
        override val name: String,
        override val description: String,
        override val characteristicInfo: String,
        override val parentalRating: ParentalRating,
        override val trailers: List<Trailer>,
        val episodeCount: Int = 0,
        val availableDevices: List<String> = emptyList(),
        val credits: List<String>? = null,
        val ratings: List<ImageAttributes> = emptyList(),
        val audioLocalization: List<AudioLocalization> = emptyList(),
    ) : AssetMoreInfoModel()

    @Parcelize
    data class SportEventMoreInfoModel(
        override val id: String,
        override val name: String,
        override val description: String,
        override val characteristicInfo: String,
        override val parentalRating: ParentalRating,
        override val trailers: List<Trailer>,
        val eventLocation: String = "",
    ) : AssetMoreInfoModel()
}
