/*
 * Turns a backend asset into the domain asset matching its runtime class. Movies, episodes and
 * live channels are built here, series are handed to SeriesResponseMapper, and anything else
 * becomes an UnknownAsset of type NONE. In every branch a missing id or name becomes an empty
 * string.
 */
package com.brimetec.data.network.wildfire.mapper.asset

import app.mapper.SingleMapper
import com.commonWildfire.dto.assets.Asset as AssetResponse
import com.commonWildfire.dto.assets.LiveChannel as LiveChannelResponse
import com.commonWildfire.dto.assets.Movie as MovieResponse
import com.commonWildfire.dto.assets.TvEpisode
import com.commonWildfire.dto.assets.TvShow
import com.commonWildfire.dto.assets.mapper.ImagePoolMapper
import com.commonWildfire.dto.assets.mapper.MinimalPriceResponseMapper
import com.commonWildfire.dto.assets.mapper.PaymentLabelResponseMapper
import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.asset.live.LiveChannel
import com.ixdezo.android.domain.model.asset.movie.Movie
import com.ixdezo.android.domain.model.asset.series.Episode
import com.ixdezo.android.domain.model.image.ImagePool

/**
 * A backend asset as its domain kind: movie, series (through the series mapper), episode or live
 * channel; any other kind is a plain asset of type NONE, which the lists skip.
 */
class AssetResponseMapper(
    private val paymentLabelResponseMapper: PaymentLabelResponseMapper,
    private val minimalPriceResponseMapper: MinimalPriceResponseMapper,
) : SingleMapper<AssetResponse, Asset> {
    private val imagePoolMapper = ImagePoolMapper()
    /**
     * One ImagePoolMapper serves both these branches and the series mapper, so every kind builds
     * its images the same way. SeriesResponseMapper takes the price mapper before the payment
     * label mapper.
     */
    private val seriesMapper = SeriesResponseMapper(minimalPriceResponseMapper, paymentLabelResponseMapper, imagePoolMapper)

    /**
     * Branches are checked top to bottom and the first matching type wins. A live channel without
     * an image pool gets its logo as both url and channel logo. Catchup is on only for positive
     * catchupDays: 0 gives false, while 7 gives true with 7 past days.
     */
    override fun mapSingle(source: AssetResponse): Asset = when (source) {
        is MovieResponse -> Movie(
            uuid = source.id.orEmpty(),
            name = source.name.orEmpty(),
            durationSec = source.duration,
            providerName = source.providerName,
            imagePool = imagePoolMapper.mapToImagePool(source),
            genres = source.genres,
            releaseYear = source.releaseYear,
        )
        is TvShow -> seriesMapper.mapSingle(source)
        is TvEpisode -> Episode(
            uuid = source.id.orEmpty(),
            name = source.name.orEmpty(),
            seriesId = source.tvShowId,
            season = source.seasonNumber,
            number = source.episodeNumber,
            durationSec = source.duration,
            imagePool = imagePoolMapper.mapToImagePool(source),
        )
        is LiveChannelResponse -> LiveChannel(
            uuid = source.id.orEmpty(),
            name = source.name.orEmpty(),
            number = source.number,
            imagePool = imagePoolMapper.mapToImagePool(source)
                ?: source.logo?.let { ImagePool(url = it, channelLogoUrl = it) },
            isFavorite = source.isFavorite,
            isPurchased = source.purchased,
            isProtected = source.isProtected,
            paymentLabel = source.paymentLabel?.let(paymentLabelResponseMapper::mapSingle),
            minimalPriceProduct = source.minimalPriceProduct?.let(minimalPriceResponseMapper::mapSingle),
            isCatchupEnable = source.catchupDays > 0,
            pastSavedDays = source.catchupDays,
        )
        else -> UnknownAsset(source.id.orEmpty(), source.name.orEmpty())
    }

    /**
     * Keeps only id and name; its type is NONE whatever the backend sent.
     */
    private class UnknownAsset(override val uuid: String, override val name: String) : Asset() {
        override val type: AssetType get() = AssetType.NONE
    }
}
