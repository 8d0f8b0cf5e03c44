/*
 * Pairs a quality level with the ratio by which a pool divides its base width.
 */
package app.imageutils

import com.ixdezo.android.core.utils.Quality

data class ImageQualityConfig(
    val qualityLevel: Quality,
    val compressionRatio: Float
)
