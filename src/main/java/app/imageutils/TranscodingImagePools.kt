package app.imageutils

import com.ixdezo.android.core.utils.Quality
import com.ixdezo.android.domain.model.image.AspectRatio

/**
 * The image pools URLs are transcoded through: the default 16:9 pool and the wide 3:1 one, each
 * as wide as its largest catalog size, medium quality at half that width.
 */
class TranscodingImagePools {
    private val qualities = setOf(ImageQualityConfig(Quality.ORIGINAL, 1f), ImageQualityConfig(Quality.M, 2f))
    private val default = TranscodingImagePool(AspectRatio.Aspect_16_9, 1280, qualities)
    private val wide = TranscodingImagePool(AspectRatio.Aspect_3_1, 1888, qualities)

    fun defaultPool(): TranscodingImagePool = default

    fun widePool(): TranscodingImagePool = wide

    companion object {
        val instance = TranscodingImagePools()
    }
}
