package com.ixdezo.android.domain.model.image

/** Picks the url of an image cut to a size, from an image folder's url or from an asset's images. */
interface ImageResolver {
    fun getImageUrlBySize(imageUrl: String, imageSize: ImageSize): String

    fun getImageUrlBySize(images: List<Image>, imageSize: ImageSize): String
}
