package app.image.sizes

import com.ixdezo.android.domain.model.image.AspectRatio
import com.ixdezo.android.domain.model.image.ImageSize

/**
 * The image sizes the backend serves, per aspect ratio (filled from ImageSizeCatalog on first use).
 */
object ImageSizeSelector {
    private val sizes = mutableListOf<ImageSize>()

    private fun all(): List<ImageSize> {
        if (sizes.isEmpty()) ImageSizeCatalog.populateImageSizes(this)
        return sizes
    }

    fun add(size: ImageSize) {
        sizes += size
    }

    /** The size labels of one aspect ratio, smallest first. */
    fun sizesFor(aspectRatio: AspectRatio): List<String> =
        all().filter { it.aspectRatio == aspectRatio }.sortedBy { it.pixelCount }.map { it.label }

    /** The smallest size of the ratio at least as large as asked, or its largest one. */
    fun select(aspectRatio: AspectRatio, width: Int, height: Int): ImageSize {
        val ofRatio = all().filter { it.aspectRatio == aspectRatio }.sortedBy { it.pixelCount }
        return ofRatio.firstOrNull { it.width >= width && it.height >= height } ?: ofRatio.last()
    }
}
