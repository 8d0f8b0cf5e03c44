package app.player.settings.usecase

import app.playback.TrackSelectionHelper
import model.PlaybackInfo
import model.QualityOption

/** The video qualities of the player's video renderer (0), with its current override. */
class QualityUseCase(private val trackSelectionHelper: TrackSelectionHelper) {
    fun qualities(playbackInfo: PlaybackInfo?): List<QualityOption> {
        val tracks = playbackInfo?.trackSelectionOverrideMap ?: return emptyList()
        return trackSelectionHelper.getQualityOptions(tracks, 0, playbackInfo.trackSelectionOverride[0])
    }
}
