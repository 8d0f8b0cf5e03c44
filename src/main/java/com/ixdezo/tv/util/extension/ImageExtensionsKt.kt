/*
 * Turns image lists and quick filters into background image URLs or HomeBackgroundState values,
 * with the string "EmptyImage" marking "no image" both as a return value and as the
 * ImageUrlResolver result that triggers a fallback. Size choice always tries XXL before XL, either
 * by file name prefix or through the resolver.
 */
package com.ixdezo.tv.util.extension

import android.webkit.URLUtil
import com.ixdezo.android.domain.model.filter.QuickFilter
import com.ixdezo.android.domain.model.image.Image
import com.ixdezo.tv.ui.main.image_helper.HomeBackgroundState
import com.ixdezo.tv.ui.main.image_helper.ImageType
import com.ixdezo.tv.ui.main.image_helper.ImageTypeCropped
import com.ixdezo.tv.ui.main.image_helper.EmptyCastAndCrewActor
import imageurl.ImageUrlResolver

/**
 * Only the first image counts; its url plus the first file name starting with the XXL prefix, or
 * else the XL prefix, gives "base/file", and anything missing yields "EmptyImage".
 */
fun List<Image>.buildImageUrl(): String {
    val image = firstOrNull()
    val imageBaseUrl = image?.url

    if (image == null || imageBaseUrl.isNullOrEmpty()) {
        return "EmptyImage"
    }

    val imagePostfix = getImageFileName(image)
    if (imagePostfix == "EmptyImage") {
        return "EmptyImage"
    }

    return joinImageUrl(imageBaseUrl, imagePostfix)
}

fun List<String>.findFirstWithPrefix(prefix: String): String? {
    return firstOrNull { it.startsWith(prefix) }
}

fun getImageFileName(image: Image?): String {
    return (image?.imgFiles?.findFirstWithPrefix("IMAGE_16_9_2_XXL")
        ?: image?.imgFiles?.findFirstWithPrefix("IMAGE_16_9_2_XL")
        ?: "EmptyImage")
}

fun joinImageUrl(imageBaseUrl: String, imagePostfix: String): String {
    return "$imageBaseUrl/$imagePostfix"
}

/**
 * If the XXL lookup returns "EmptyImage", the XL result is returned unchanged, whatever it is.
 */
fun List<Image>.resolveImageUrl(imageUrlResolver: ImageUrlResolver): String =
    imageUrlResolver.findImageByType(this, "XXL", "")
        .takeUnless { it == "EmptyImage" }
        ?: imageUrlResolver.findImageByType(this, "XL", "")

/**
 * An empty string gives the cast-and-crew placeholder instead of a cropped image.
 */
fun String.toImageSource(): HomeBackgroundState =
    if (isEmpty()) {
        EmptyCastAndCrewActor()
    } else {
        ImageTypeCropped(this)
    }

fun QuickFilter.toQuickFilterImageSource(): HomeBackgroundState = when (this) {
    is QuickFilter.ContentGroup -> pickImageSource(backgroundImage, image)
    is QuickFilter.ContentArea -> pickImageSource(backgroundImage, image)
    else -> ImageType("EmptyImage")
}

/**
 * The background URL wins and is shown uncropped, while the fallback is cropped; each must be
 * non-empty and pass URLUtil.isValidUrl.
 */
private fun pickImageSource(backgroundUrl: String, fallbackUrl: String): HomeBackgroundState = when {
    backgroundUrl.isNotEmpty() && URLUtil.isValidUrl(backgroundUrl) -> ImageType(backgroundUrl)
    fallbackUrl.isNotEmpty() && URLUtil.isValidUrl(fallbackUrl) -> ImageTypeCropped(fallbackUrl)
    else -> ImageType("EmptyImage")
}

fun List<Image>.resolveImageSource(imageUrlResolver: ImageUrlResolver): HomeBackgroundState {
    // Unlike resolveImageUrl, this lookup passes "16_9_" as the third argument and wraps every
    // outcome, including "EmptyImage", in ImageType.
    val xxl = imageUrlResolver.findImageByType(this, "XXL", "16_9_")
    if (xxl != "EmptyImage") return ImageType(xxl)
    val xl = imageUrlResolver.findImageByType(this, "XL", "16_9_")
    return if (xl != "EmptyImage") ImageType(xl) else ImageType("EmptyImage")
}
