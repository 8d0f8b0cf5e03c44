package com.commonWildfire.dto.assets.mapper

import com.commonWildfire.dto.ImageEntity
import com.commonWildfire.dto.assets.Asset
import com.commonWildfire.dto.assets.Vod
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

    /**
     * The asset's images as image entities: its image folders (url and files) when it has them,
     * else its listed images, each with its url and kind.
     */
    fun mapToImageEntity(source: Asset): List<ImageEntity> {
        val folders = (source as? Vod)?.imagesSource.orEmpty()
        if (folders.isNotEmpty()) {
            return folders.map { ImageEntity(it.url, it.imgFiles.orEmpty().map { file -> file.fileName }, it.url) }
        }
        return source.images.orEmpty().map { ImageEntity(it.url, url = it.url, type = it.type.orEmpty()) }
    }

    /** The asset's background images: those it lists apart, else its images of a background kind. */
    fun mapToBackgroundImageEntity(source: Asset): List<ImageEntity> =
        (source as? Vod)?.backgroundImages?.takeIf { it.isNotEmpty() }
            ?: mapToImageEntity(source).filter { it.type.uppercase() in setOf("BACKGROUND", "BACKDROP") }
}
