package imageurl

import com.ixdezo.android.domain.model.image.Image
import com.ixdezo.android.domain.model.image.ImageSize

/** Picks the URL of an asset's image for a size, or of an image of a given type. */
interface ImageUrlResolver {
    fun resolveUrl(images: List<Image>, imageSize: ImageSize, providerName: String?, resize: Boolean): String

    fun findImageByType(images: List<Image>, size: String, pattern: String): String
}
