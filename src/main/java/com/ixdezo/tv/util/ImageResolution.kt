package com.ixdezo.tv.util

/** The image files to pick from an asset's images for one place on screen, best first. */
class ImageResolution(val imageTypes: List<String>) {
    companion object {
        /** Full-screen backgrounds: the widest 16:9 files first. */
        fun forBackground() = ImageResolution(listOf("IMAGE_16_9_XL", "IMAGE_16_9_L", "IMAGE_16_9_M"))
    }
}
