package model

import androidx.media3.exoplayer.trackselection.MappingTrackSelector
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import playable.ExoPlayableInfo

/**
 * A snapshot of the playback: the playable, the speed, the player's mapped tracks and the
 * selection override of each renderer (0 video, 1 audio, 2 text).
 */
data class PlaybackInfo(
    val content: ExoPlayableInfo?,
    val playbackSpeed: Float?,
    val trackSelectionOverrideMap: MappingTrackSelector.MappedTrackInfo?,
    val trackSelectionOverride: Map<Int, DefaultTrackSelector.SelectionOverride?>,
)
