/*
 * String extensions that turn an origin image URL into a width-limited transcoding URL using the
 * shared pools. The medium-quality and fallback variants produce identical URLs from the default
 * pool. The original variant asks for ORIGINAL quality, and the backup variant uses the wide pool.
 */
package app.imageutils

import com.ixdezo.android.core.utils.Quality

internal fun String.toMediumQualityUrl(): String =
    TranscodingImagePools.instance.defaultPool()
        .buildWidthUrl(originUrl = this, imageQuality = Quality.M)

internal fun String.toMediumQualityFallbackUrl(): String =
    TranscodingImagePools.instance.defaultPool()
        .buildWidthUrl(originUrl = this, imageQuality = Quality.M)

internal fun String.toOriginalQualityUrl(): String =
    TranscodingImagePools.instance.defaultPool()
        .buildWidthUrl(originUrl = this, imageQuality = Quality.ORIGINAL)

internal fun String.toMediumQualityBackupUrl(): String =
    TranscodingImagePools.instance.widePool()
        .buildWidthUrl(originUrl = this, imageQuality = Quality.M)
