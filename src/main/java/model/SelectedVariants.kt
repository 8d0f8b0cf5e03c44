package model

import playable.AudioTrackOption
import playable.PlaybackSpeedOption

/** What the viewer chose of each kind; null where nothing was chosen. */
data class SelectedVariants(
    val audioTrack: AudioTrackOption? = null,
    val quality: QualityOption? = null,
    val subtitle: SubtitleOption? = null,
    val playbackSpeed: PlaybackSpeedOption? = null,
)
