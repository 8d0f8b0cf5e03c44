/*
 * Turns a list of images into one URL string for subclasses. It picks an ImageSize from either an
 * asset type or an aspect ratio together with the requested dimensions, asks the supplied
 * ImageUrlResolver for a URL, and passes the result through ImageUrlBuilder.build. Both paths
 * return an empty string for an empty image list without calling the selector or the resolver.
 */
package com.ixdezo.tv.util

import app.image.sizes.ImageSizeSelector
import imageurl.ImageUrlResolver
import urls.ImageUrlBuilder
import com.commonWildfire.dto.assets.AssetType
import com.ixdezo.android.domain.model.image.AspectRatio
import com.ixdezo.android.domain.model.image.Image
import com.ixdezo.android.domain.model.image.ImageSize

abstract class BaseImageUrlFormatter {

    protected fun formatByAssetType(
        assetType: AssetType,
        width: Int,
        height: Int,
        providerName: String,
        images: List<Image>,
        imageUrlResolver: ImageUrlResolver
    ): String {

        if (images.isEmpty()) {
            return ""
        }

        val size: ImageSize = ImageSizeSelector.select(assetType, width, height)

        // Resize is requested for every asset type except VOD, so VOD images are fetched at their
        // stored size.
        return ImageUrlBuilder.build(
            imageUrlResolver.resolveUrl(
                images, size, providerName, resize = !assetType.isVod()
            )
        )
    }

    protected fun formatByAspectRatio(
        width: Int,
        height: Int,
        providerName: String,
        images: List<Image>,
        imageUrlResolver: ImageUrlResolver,
        aspectRatio: AspectRatio,
        resize: Boolean
    ): String {

        if (images.isEmpty()) {
            return ""
        }

        val size: ImageSize = ImageSizeSelector.select(aspectRatio, width, height)

        return ImageUrlBuilder.build(
            imageUrlResolver.resolveUrl(images, size, providerName, resize)
        )
    }
}
