/*
 * Converts a TvShow response into the domain Series model. Prices, payment labels and images go to
 * the injected mappers, and the other fields are copied directly or given empty or sentinel
 * defaults when the response leaves them out.
 */
package com.brimetec.data.network.wildfire.mapper.asset

import annotation.Mapper
import com.commonWildfire.dto.assets.TvShow
import com.commonWildfire.dto.assets.mapper.ImagePoolMapper
import com.commonWildfire.dto.assets.mapper.MinimalPriceResponseMapper
import com.commonWildfire.dto.assets.mapper.PaymentLabelResponseMapper
import com.commonWildfire.dto.assets.mapper.toDomain
import com.ixdezo.android.domain.model.asset.series.Series
import com.ixdezo.android.domain.model.asset.subtitle.LocalizedSubtitle
import com.ixdezo.android.domain.model.types.DevicePool
import app.mapper.SingleMapper

@Mapper
class SeriesResponseMapper(
    private val minimalPriceResponseMapper: MinimalPriceResponseMapper,
    private val paymentLabelResponseMapper: PaymentLabelResponseMapper,
    private val imagePoolMapper: ImagePoolMapper
) : SingleMapper<TvShow, Series> {

    /**
     * devicePool is always built from an empty list, whatever the response holds. The minimal
     * price is mapped only when present and otherwise stays null. Each subtitle keeps just its
     * language code and localized language name. Missing subtitles or payment packages become
     * empty lists.
     */
    override fun mapSingle(source: TvShow): Series {
        return Series(
            id = source.id,
            name = source.name,
            providerName = source.providerName.orEmpty(),
            poolOfImages = imagePoolMapper.mapToImagePool(source),
            devicePool = DevicePool(emptyList()),
            purchased = source.purchased,
            paymentLabel = paymentLabelResponseMapper.mapSingle(source.paymentLabel),
            minimalPriceProduct = source.minimalPriceProduct?.let { minimalPriceResponseMapper.mapSingle(it) },
            genres = source.genres,
            releaseYear = source.releaseYear,
            subtitles = source.localizedSubtitles?.map { LocalizedSubtitle(it.languageCode, it.localizedLanguage) }
                .orEmpty(),
            assetPaymentPackages = source.assetPaymentPackages.orEmpty().map { it.toDomain() },
            // -1 when the intro end is unknown
            introEndPosition = source.introEnd ?: -1
        )
    }
}
