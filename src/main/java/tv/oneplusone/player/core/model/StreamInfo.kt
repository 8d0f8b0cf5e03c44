package tv.oneplusone.player.core.model

import com.ixdezo.android.domain.model.play.DrmInfo

/** One stream of a playable: its url, audio language, size (-1 when unknown) and DRM. */
data class StreamInfo(
    val url: String?,
    val audio: String?,
    val width: Int,
    val height: Int,
    val drmInfo: DrmInfo?,
)
