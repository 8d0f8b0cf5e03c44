package com.ixdezo.android.domain.model.image

/**
 * The images of an asset by their use (base image, cover, poster, background, channel logo), each
 * a url or null; the getters give the first one there is in the order the screens try them.
 */
data class ImagePool(
    val url: String? = null,
    val coverUrl: String? = null,
    val posterUrl: String? = null,
    val backgroundUrl: String? = null,
    val channelLogoUrl: String? = null,
) {
    fun mainImageUrl(): String? = backgroundUrl
    fun alternativeImageUrl(): String? = coverUrl
    fun backupImageUrl(): String? = posterUrl
    fun fallbackImageUrl(): String? = url
    fun channelImage(): String? = channelLogoUrl ?: url
    fun assetImage(): String? = coverUrl ?: posterUrl ?: url
}
