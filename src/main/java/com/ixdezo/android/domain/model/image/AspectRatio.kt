package com.ixdezo.android.domain.model.image

/** The shapes images are cut in; the text form ("16:9") names the image files' size keys. */
enum class AspectRatio(private val ratio: String) {
    Aspect_16_9("16:9"), Aspect_2_3("2:3"), Aspect_3_2("3:2"), Aspect_3_1("3:1");

    override fun toString(): String = ratio

    /** Width over height, as ImageSizes compares an image's shape with the known ones. */
    fun getRatio(): Float = ratio.substringBefore(':').toFloat() / ratio.substringAfter(':').toFloat()
}
