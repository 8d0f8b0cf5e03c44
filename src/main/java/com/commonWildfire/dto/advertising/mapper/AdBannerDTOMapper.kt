package com.commonWildfire.dto.advertising.mapper

import app.mapper.SingleMapper
import com.commonWildfire.dto.advertising.AdBannerDTO
import com.ixdezo.android.domain.model.advertising.AdBanner

/** An advertising banner as the app shows it; a blank image or link is none. */
class AdBannerDTOMapper : SingleMapper<AdBannerDTO, AdBanner> {
    override fun mapSingle(source: AdBannerDTO): AdBanner = AdBanner(
        id = source.id.orEmpty(),
        imageUrl = source.imageUrl?.takeIf { it.isNotBlank() },
        link = source.link?.takeIf { it.isNotBlank() },
        durationSeconds = source.durationSeconds.coerceAtLeast(0),
    )
}
