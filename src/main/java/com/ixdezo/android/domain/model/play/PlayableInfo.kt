package com.ixdezo.android.domain.model.play

import com.ixdezo.android.domain.model.asset.info.AudioLocalization
import com.ixdezo.android.domain.model.live.epg.PlayType
import com.ixdezo.android.domain.model.play.config.PlaybackConfig

/**
 * What the player is given for an asset: its streams, audio and subtitle tracks, where to start
 * (s) and whether it may seek, what it plays (video, live, silence, ad), how often playback reports
 * its position (s), and whether the url must still be resolved.
 */
data class PlayableInfo(
    val playbackList: List<PlayableFile> = emptyList(),
    val startPosition: Int = 0,
    val enabled: Boolean = true,
    val isSeekable: Boolean = true,
    val playType: PlayType? = null,
    val playbackConfig: PlaybackConfig = PlaybackConfig(),
    val heartBeatSeconds: Int = 0,
    val audioLocalizations: List<AudioLocalization>? = null,
    val subtitles: List<Subtitle>? = null,
    val contentId: String? = null,
    val needToResolveUrl: Boolean = false,
    val isAutoPlay: Boolean = true,
    var lastPositionSec: Int = 0,
    /** The asset asked for, and the provider and its id when another provider serves it. */
    val assetId: String? = null,
    val providerName: String? = null,
    val externalId: String? = null,
    /** The url of the stream's WebVTT subtitles, when it has them. */
    val vtt: String? = null,
) {
    /** A subtitle file and its language. */
    data class Subtitle(val url: String?, val language: Language)

    data class Language(val id: String, val title: String, val name: String)
}
