package com.ixdezo.android.domain.model.image

/** A size an image is cut to: width and height (px), shape, and its size label (XXL, XL, L...). */
data class ImageSize(val width: Int, val height: Int, val aspectRatio: AspectRatio, val label: String) {
    val pixelCount: Int get() = width * height
}
