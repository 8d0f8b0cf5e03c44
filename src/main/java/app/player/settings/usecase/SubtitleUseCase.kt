/*
 * Builds the subtitle choices from the player's track selection map, led by an off entry.
 */
package app.player.settings.usecase

import app.playback.TrackSelectionHelper
import com.ixdezo.tv.R
import model.PlaybackInfo
import model.SubtitleOption
import resources.ResourceProvider

/** The player's subtitle tracks, after an "off" option (empty id) when there are any. */
class SubtitleUseCase(
    private val trackSelectionHelper: TrackSelectionHelper,
    private val resourcesProvider: ResourceProvider,
) {
    fun subtitles(playbackInfo: PlaybackInfo?): List<SubtitleOption> {
        val tracks = trackSelectionHelper.getAudioTrackInfo(playbackInfo?.trackSelectionOverrideMap)
        // No tracks means no off entry either, so the empty list is returned as it is.
        if (tracks.isEmpty()) return tracks
        val off = resourcesProvider.getStringOrEmpty(R.string.setting_off)
        // Two tracks give three options, with the off option first and its label repeated in two
        // fields.
        return listOf(SubtitleOption("", off, off, "")) + tracks
    }
}
