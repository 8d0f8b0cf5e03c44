package com.commonWildfire.dto.assets.mapper

import com.commonWildfire.dto.assets.Asset
import com.ixdezo.android.domain.model.image.ImagePool

/** Sorts an asset's images by their use into an image pool; null when the asset has none. */
class ImagePoolMapper {
    fun mapToImagePool(source: Asset): ImagePool? {
        val images = source.images?.filter { !it.url.isNullOrBlank() }.orEmpty()
        if (images.isEmpty()) return null
        fun urlOf(vararg types: String) = images.firstOrNull { it.type?.uppercase() in types }?.url
        return ImagePool(
            url = images.first().url,
            coverUrl = urlOf("COVER", "POSTER"),
            posterUrl = urlOf("POSTER"),
            backgroundUrl = urlOf("BACKGROUND", "BACKDROP"),
            channelLogoUrl = urlOf("LOGO", "CHANNEL_LOGO"),
        )
    }
}
