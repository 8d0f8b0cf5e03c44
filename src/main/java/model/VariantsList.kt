package model

import playable.AudioTrackOption
import playable.PlaybackSpeedOption

/** What the playing stream offers to choose from: audio tracks, qualities, subtitles, speeds. */
data class VariantsList(
    val audioTracks: List<AudioTrackOption>,
    val qualities: List<QualityOption>,
    val subtitles: List<SubtitleOption>,
    val speeds: List<PlaybackSpeedOption>,
)
