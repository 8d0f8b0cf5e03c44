/*
 * Picks one image URL for a requested aspect ratio and size label from a list of Image entries.
 * Candidates go into a map from size label to URL, built either from file names under each image's
 * directory URL or from the image URLs themselves. getImageUrlBySize takes the exact label or
 * searches the neighbouring labels in ImageSizeSelector order, and resolveImageUrl makes the same
 * candidate check first. findImageByType and findImageFile look an image up by type or by
 * file-name prefix instead.
 */
package app.image

import app.image.sizes.ImageSizeSelector
import com.ixdezo.android.domain.model.image.AspectRatio
import com.ixdezo.android.domain.model.image.Image
import com.ixdezo.android.domain.model.image.ImageResolver
import com.ixdezo.android.domain.model.image.ImageSize
import logging.Logger
import java.util.regex.Pattern

class AssetImageResolver : ImageResolver {

    /**
     * Finds the first run of two one- or two-digit groups, each followed by an underscore, then
     * one or two capitals, and keeps the part after its last underscore. For example,
     * poster_16_9_XL.jpg gives XL. Returns null when there is no such run.
     */
    private fun extractSizeKey(url: String): String? {
        val pattern = Pattern.compile("([0-9]{1,2}_){2}[A-Z]{1,2}")
        val matcher = pattern.matcher(url)
        return if (matcher.find()) {
            val imageSize = url.substring(matcher.start(), matcher.end())
            imageSize.split("_").dropLastWhile { it.isEmpty() }.toTypedArray().last()
        } else null
    }

    private fun urlsByKey(
        images: List<Image>,
        targetKey: String,
    ): MutableMap<String, String> = HashMap<String, String>().apply {
        images
            .forEach { image ->
                image.url?.let { url ->
                    if (url.indexOf(targetKey, 0) > 0) extractSizeKey(url)?.let { key -> this[key] = url }
                }
            }
    }

    private fun imgFilesByKey(
        images: List<Image>,
        targetKey: String,
    ): MutableMap<String, String> {
        // With target key 16_9_, only files starting with IMAGE_16_9_ are kept.
        val imageTargetKey = "IMAGE_$targetKey"
        return HashMap<String, String>().apply {
            images.forEach { image ->
                val dirUrl = image.url
                image.imgFiles.filter { it.startsWith(imageTargetKey) }.forEach { imageFile ->
                    extractSizeKey(imageFile)?.let { key ->
                        this[key] = "$dirUrl/$imageFile"
                    }
                }
            }
        }
    }

    private fun logMissingImage(aspectRatio: AspectRatio) {
        Logger.log("Asset doesn't has image for  $aspectRatio aspect ratio")
    }

    private fun findSmallerSize(
        sizes: List<String>,
        urlsBySize: MutableMap<String, String>,
        index: Int,
    ): String? {
        var i = index
        var result: String?
        do {
            // The pre-decrement means the slot at index is never read. With sizes S, M, L, XL and
            // index 2, it tries M, then S. Callers must pass an index above 0.
            result = sizes[--i].let { currentSize ->
                urlsBySize[currentSize]
            }
        } while (result == null && i > 0)
        return result
    }

    private fun findLargerSize(
        sizes: List<String>,
        urlsBySize: MutableMap<String, String>,
        index: Int,
        attempts: Int,
    ): String? {
        // Reads from index upward, starting with index itself, until a URL is found or i reaches
        // maxIndex. maxOf keeps that bound at least sizes.size, so with four sizes, index 0 and 2
        // attempts, it can read S, M, L and XL.
        val maxIndex = maxOf(attempts + index, sizes.size)
        var i = index
        var result: String?
        do {
            result = urlsBySize[sizes[i++]]
        } while (result == null && i < maxIndex)
        return result
    }

    override fun getImageUrlBySize(
        imageUrl: String,
        imageSize: ImageSize,
    ): String {
        TODO("Not yet implemented")
    }

    fun resolveImageUrl(
        images: List<Image>,
        imageSize: ImageSize,
        generateCatalogCardImage: Boolean,
    ): String {
        if (images.isEmpty()) {
            return ""
        }
        // Find the best matching image for the requested size
        val targetKey = imageSize.aspectRatio.toString().replace(':', '_') + "_"
        // Only the first image decides the source. If it has file names, every image goes through
        // imgFilesByKey.
        val hasImageFiles = !images.firstOrNull()?.imgFiles.isNullOrEmpty()
        val availableImages =
            if (hasImageFiles) {
                imgFilesByKey(images, targetKey)
            } else {
                urlsByKey(images, targetKey)
            }
        // When generateCatalogCardImage is set, an empty map does not return early.
        // getImageUrlBySize then rebuilds the map and falls back to the first image's URL.
        if (availableImages.isEmpty() && !generateCatalogCardImage) {
            logMissingImage(imageSize.aspectRatio)
            return ""
        }

        return getImageUrlBySize(images, imageSize)
    }

    /**
     * An exact type match with a non-empty URL wins. Otherwise the file-name search runs, so the
     * result is never empty and may be EmptyImage.
     */
    fun findImageByType(
        images: List<Image>,
        size: String,
        imagePattern: String,
    ): String =
        images.find { it.type == "$imagePattern$size" }?.url?.takeIf { it.isNotEmpty() }
            ?: findImageFile(images, size, imagePattern)

    fun findImageFile(
        images: List<Image>,
        size: String,
        imagePattern: String,
    ): String =
        images.firstNotNullOfOrNull { image ->
            image.imgFiles.firstNotNullOfOrNull { imgFile ->
                if (imgFile.startsWith("$imagePattern$size")) {
                    "${image.url}/$imgFile"
                } else {
                    null
                }
            }
        }?.takeIf { it.isNotEmpty() } ?: "EmptyImage"

    // Uses the exact size if present, otherwise the nearest smaller one, then a larger one.
    override fun getImageUrlBySize(
        images: List<Image>,
        imageSize: ImageSize,
    ): String {
        if (images.isEmpty()) {
            return ""
        }
        // Find the best matching image for the requested size
        val targetKey = imageSize.aspectRatio.toString().replace(':', '_') + "_"
        val hasImageFiles = !images.firstOrNull()?.imgFiles.isNullOrEmpty()
        val availableImages =
            if (hasImageFiles) {
                imgFilesByKey(images, targetKey)
            } else {
                urlsByKey(images, targetKey)
            }
        if (availableImages.isEmpty()) {
            logMissingImage(imageSize.aspectRatio)
            // When no image carries the aspect ratio, the first image's URL is returned, not an
            // empty string.
            return images.firstOrNull()?.url ?: ""
        }

        val tShirtSize = imageSize.label
        return if (availableImages.containsKey(tShirtSize)) {
            availableImages[tShirtSize] ?: ""
        } else {
            val availableImageSizes = ImageSizeSelector.sizesFor(imageSize.aspectRatio)
            val index = availableImageSizes.indexOf(tShirtSize)
            // The index is -1 when the label is not in the size list and 0 when it is the
            // smallest, and both go to the larger search. The slot at index is already known to be
            // missing, because the exact lookup failed.
            if (index > 0) {
                findSmallerSize(availableImageSizes, availableImages, index) ?: run {
                    // The largest label has nothing larger to fall back to, so this path ends with
                    // an empty string.
                    if (index == availableImageSizes.size - 1) {
                        logMissingImage(imageSize.aspectRatio)
                        ""
                    } else {
                        val foundImage = findLargerSize(availableImageSizes, availableImages, index, 2)
                        if (foundImage == null) logMissingImage(imageSize.aspectRatio)
                        foundImage ?: ""
                    }
                }
            } else {
                val foundImage = findLargerSize(availableImageSizes, availableImages, index, 2)
                if (foundImage == null) logMissingImage(imageSize.aspectRatio)
                foundImage ?: ""
            }
        }
    }

    companion object
}
