package app.image.sizes

import com.commonWildfire.dto.assets.AssetType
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
    /** By asset kind: films and series as 2:3 posters, the rest 16:9. */
    fun select(assetType: AssetType, width: Int, height: Int): ImageSize = select(
        if (assetType == AssetType.Movie || assetType == AssetType.TvShow) AspectRatio.Aspect_2_3 else AspectRatio.Aspect_16_9, width, height)

    fun select(aspectRatio: AspectRatio, width: Int, height: Int): ImageSize {
        val ofRatio = all().filter { it.aspectRatio == aspectRatio }.sortedBy { it.pixelCount }
        return ofRatio.firstOrNull { it.width >= width && it.height >= height } ?: ofRatio.last()
    }
}
