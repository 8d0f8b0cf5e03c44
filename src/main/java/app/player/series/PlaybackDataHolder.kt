package app.player.series

import app.model.VodPlayerInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import tv.oneplusone.player.ui.tv.domain.model.PlaybackData

/**
 * Single-responsibility holder for [PlaybackData] and the current [VodPlayerInfo].
 *
 * [playbackDataFlow] is a hot [StateFlow] that is updated whenever playback data is refreshed.
 */
class PlaybackDataHolder {

    /**
     * Starts at PlaybackData.empty, which new collectors receive until the first update.
     */
    private val playbackDataState = MutableStateFlow(PlaybackData.empty)

    /** Reactive stream that emits the latest [PlaybackData]. */
    val playbackDataFlow: StateFlow<PlaybackData> = playbackDataState.asStateFlow()

    /**
     * The [VodPlayerInfo] for the currently playing vod.
     */
    var vodWrapper: VodPlayerInfo = VodPlayerInfo.empty

    /**
     * Publishes [playbackData] as the latest value of the internal state flow.
     */
    fun updatePlaybackData(playbackData: PlaybackData) {
        // StateFlow compares by equals, so publishing a value equal to the current one emits
        // nothing to collectors.
        playbackDataState.value = playbackData
    }
}
