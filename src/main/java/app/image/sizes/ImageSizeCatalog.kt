/*
 * Fills a given ImageSizeSelector with a fixed catalog of twelve image sizes, three per aspect
 * ratio, labelled XXL, XL and L from largest to smallest within each ratio.
 */
package app.image.sizes

import com.ixdezo.android.domain.model.image.AspectRatio
import com.ixdezo.android.domain.model.image.ImageSize

object ImageSizeCatalog {
    /**
     * Each call passes all twelve sizes to add again, so how repeated calls behave depends on the
     * selector.
     */
    fun populateImageSizes(imageSizes: ImageSizeSelector) {
        with(imageSizes) {
            add(ImageSize(1280, 720, AspectRatio.Aspect_16_9, "XXL"))
            add(ImageSize(640, 360, AspectRatio.Aspect_16_9, "XL"))
            add(ImageSize(480, 270, AspectRatio.Aspect_16_9, "L"))

            add(ImageSize(1888, 630, AspectRatio.Aspect_3_1, "XXL"))
            add(ImageSize(945, 315, AspectRatio.Aspect_3_1, "XL"))
            add(ImageSize(556, 128, AspectRatio.Aspect_3_1, "L"))

            add(ImageSize(456, 304, AspectRatio.Aspect_3_2, "XXL"))
            add(ImageSize(228, 152, AspectRatio.Aspect_3_2, "XL"))
            add(ImageSize(192, 128, AspectRatio.Aspect_3_2, "L"))

            add(ImageSize(643, 900, AspectRatio.Aspect_2_3, "XXL"))
            add(ImageSize(258, 386, AspectRatio.Aspect_2_3, "XL"))
            add(ImageSize(188, 282, AspectRatio.Aspect_2_3, "L"))
        }
    }
}
