/*
 * Resolves an image URL from a list by checking only the first image's URL. If that URL contains
 * one of three fixed host substrings, the URL is chosen by size alone; otherwise
 * AssetImageResolver builds it using the resize flag. A lazily created shared instance is
 * available through getInstance.
 */
package com.ixdezo.tv.util

import app.image.AssetImageResolver
import imageurl.ImageUrlResolver
import com.ixdezo.android.domain.model.image.Image
import com.ixdezo.android.domain.model.image.ImageSize

class ImageUrlResolverImpl : ImageUrlResolver {

    private val urlBuilder: AssetImageResolver = AssetImageResolver()

    override fun resolveUrl(images: List<Image>, imageSize: ImageSize, providerName: String?, resize: Boolean): String =
        images.takeIf { it.isNotEmpty() }?.let {
            // An empty list never reaches this point because takeIf has already filtered it. If
            // the first image has no URL, the whole call returns an empty string and the other
            // images are not tried.
            val firstImage: String = it.firstOrNull()?.url ?: return ""

            if (isKnownHost(firstImage)) {
                selectImageUrl(images, imageSize)
            } else {
                urlBuilder.resolveImageUrl(images, imageSize, resize)
            }

        } ?: ""

    override fun findImageByType(images: List<Image>, size: String, pattern: String): String =
        urlBuilder.findImageByType(images, size, pattern)

    private fun isKnownHost(imageUrl: String): Boolean =
        imageUrl.contains("ivi.ru") || imageUrl.contains("start.film") || imageUrl.contains("start.ru")

    private fun selectImageUrl(
        images: List<Image>,
        imageSize: ImageSize
    ): String = urlBuilder.getImageUrlBySize(images, imageSize)

    companion object {
        private var instance: ImageUrlResolverImpl? = null

        // The outer null check skips locking once the instance exists, and the check inside the
        // lock stops two threads from both constructing it.
        fun getInstance(): ImageUrlResolverImpl {
            if (instance == null) {
                synchronized(ImageUrlResolverImpl::class.java) {
                    if (instance == null) {
                        instance = ImageUrlResolverImpl()
                    }
                }
            }
            return instance!!
        }
    }
}
