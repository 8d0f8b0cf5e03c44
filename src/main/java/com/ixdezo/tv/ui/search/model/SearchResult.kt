/*
 * Holds one search hit with its id, title, type, images, provider and content group. getImageUrl
 * picks a stored image only for cast and crew and falls back to "EmptyImage". getResizedImageUrl
 * maps the type through toAssetType and passes provider and images to the inherited
 * formatByAssetType with the requested size and resolver.
 */
package com.ixdezo.tv.ui.search.model

import android.os.Parcelable
import com.commonWildfire.dto.ImageEntity
import com.commonWildfire.dto.assets.AssetType
import com.ixdezo.android.domain.model.image.Image
import com.ixdezo.tv.util.BaseImageUrlFormatter
import imageurl.ImageUrlResolver
import kotlinx.parcelize.Parcelize

data class SearchResult(
    val assetId: String,
    val title: String,
    val type: Type,
    val assetImages: List<ImageEntity>,
    val provider: String,
    val timeAdd: Long,
    val channelLogo: String? = null,
    val purchased: Boolean = false,
    val contentGroupId: String
) : BaseImageUrlFormatter() {
    enum class Type {
        MOVIES_AND_SERIES,
        CAST_AND_CREW,
        CHANNELS,
        SPORT_EVENT,
        NONE
    }

    // Only cast and crew results take their image from the asset images
    fun getImageUrl(pattern: String = "3_2_XL"): String {
        return when (type) {
            Type.CAST_AND_CREW -> {
                // Takes the first image whose type equals the pattern; no match, a null url or an
                // empty url all yield "EmptyImage".
                assetImages.firstOrNull { it.type == pattern }?.url?.ifEmpty { "EmptyImage" }
                    ?: "EmptyImage"
            }
            Type.CHANNELS,
            Type.MOVIES_AND_SERIES,
            Type.SPORT_EVENT,
            Type.NONE -> "EmptyImage"
        }
    }

    @Parcelize
    class ImagePreview(private val path: String) : Image, Parcelable {
        override val url: String
            get() = path

        override val format: String
            get() = ""

        override val type: String
            get() = ""

        override val imgFiles: List<Nothing>
            get() = emptyList()
    }

    /**
     * Sport events and NONE both become AssetType.Unknown, so they reach formatByAssetType the
     * same way.
     */
    fun toAssetType(): AssetType {
        return when (type) {
            Type.MOVIES_AND_SERIES -> AssetType.Movie
            Type.CAST_AND_CREW -> AssetType.Crew
            Type.CHANNELS -> AssetType.LiveChannel
            Type.NONE,
            Type.SPORT_EVENT -> AssetType.Unknown
        }
    }

    /**
     * Only the asset type, provider and assetImages feed the resize; channelLogo and purchased are
     * not passed.
     */
    fun getResizedImageUrl(width: Int, height: Int, imageUrlResolver: ImageUrlResolver): String {
        return formatByAssetType(
            toAssetType(),
            width,
            height,
            provider,
            assetImages,
            imageUrlResolver
        )
    }
}
