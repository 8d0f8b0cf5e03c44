package com.ixdezo.android.domain.model.play

import com.ixdezo.android.domain.model.asset.info.AudioLocalization

/** One stream of a playable asset: its url, audio language, picture size and DRM. */
data class PlayableFile(
    val url: String,
    val language: AudioLocalization? = null,
    val resolution: Resolution? = null,
    val drmInfo: DrmInfo? = null,
) {
    data class Resolution(val width: Int, val height: Int)
}
