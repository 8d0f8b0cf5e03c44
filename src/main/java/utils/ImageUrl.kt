package utils

import urls.ImageUrlBuilder

/** This image path as a loadable URL (ImageUrlBuilder's rule). */
fun String.toImageUrl(): String = ImageUrlBuilder.build(this)
