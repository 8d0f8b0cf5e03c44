/*
 * Builds width-limited image URLs. It picks the config for the requested quality, falling back to
 * ORIGINAL, and appends a width query parameter equal to baseWidth divided by the config's ratio.
 */
package app.imageutils

import com.ixdezo.android.core.utils.Quality
import com.ixdezo.android.domain.model.image.AspectRatio

data class TranscodingImagePool(
    private val aspectRatio: AspectRatio,
    private val baseWidth: Int,
    private val imageQualities: Set<ImageQualityConfig>
) {
    fun buildWidthUrl(originUrl: String, imageQuality: Quality): String {
        // Throws NullPointerException when neither the requested quality nor ORIGINAL is
        // configured.
        val qualityConfig = imageQualities.firstOrNull { it.qualityLevel == imageQuality }
            ?: imageQualities.firstOrNull { it.qualityLevel == Quality.ORIGINAL }!!

        // For example, baseWidth 1000 with ratio 3 gives 333.33, which toInt truncates to 333; the
        // parameter is appended with "&" if the URL already has a query.
        val width = baseWidth / qualityConfig.compressionRatio

        val separator = if (originUrl.contains("?")) "&" else "?"
        return "${originUrl}${separator}width=${width.toInt()}"
    }

    companion object
}
