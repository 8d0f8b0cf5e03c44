/*
 * Publishes a snapshot of the playback state to the repository each time the player becomes ready
 * or its tracks change. The snapshot holds the playable content, the playback speed, the mapped
 * track info and the selection overrides for renderers 0 to 2. All of these are read from the
 * engine when the update runs. Updates run in a coroutine scope that exists only from player
 * attach to release, so callbacks outside that window publish nothing.
 */
package com.ixdezo.tv.player.settings

import engine.PlayerEngine
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.ExoPlayer
import model.PlaybackInfo
import app.player.settings.repository.CurrentPlaybackRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.playerplugin.NamedPlayerPlugin
import androidx.media3.common.Tracks
import tv.oneplusone.player.core.refactor.plugin.PluginType

class CurrentPlaybackPlugin(
    private val currentPlaybackRepository: CurrentPlaybackRepository
) : NamedPlayerPlugin {

    override val name: String = "CurrentPlaybackPlugin"
    private val pluginType: PluginType = PluginType.SETTING
    override val priority: Int = 0
    override val isEnabled: Boolean = true

    /**
     * Null until onPlayerAttached, so updatePlaybackInfo does nothing before attach; after release
     * it stays set but cancelled.
     */
    private var scope: CoroutineScope? = null

    override fun onPlayerAttached(exoPlayer: ExoPlayer, playerEngine: PlayerEngine) {
        super.onPlayerAttached(exoPlayer, playerEngine)

        // A SupervisorJob keeps one failed update from cancelling the scope for the updates that
        // follow.
        scope = CoroutineScope(SupervisorJob())
    }

    override fun onPlayerReady(playerEngine: PlayerEngine) {
        super.onPlayerReady(playerEngine)

        updatePlaybackInfo(playerEngine)
    }

    override fun onTracksChanged(playerEngine: PlayerEngine, tracks: Tracks) {
        super.onTracksChanged(playerEngine, tracks)

        updatePlaybackInfo(playerEngine)
    }

    override fun onPlayerReleased(playerEngine: PlayerEngine) {
        super.onPlayerReleased(playerEngine)

        scope?.cancel()
    }

    private fun updatePlaybackInfo(playerEngine: PlayerEngine) {
        // The snapshot is built inside the main-thread coroutine, so it reflects engine state when
        // the coroutine runs, not when the callback fired.
        scope?.launch(Dispatchers.Main) {
            val playbackInfo = createPlaybackInfo(playerEngine)
            currentPlaybackRepository.setCurrentSettings(playbackInfo)
        }
    }

    private fun createPlaybackInfo(playerEngine: PlayerEngine): PlaybackInfo {
        val playableInfo = playerEngine.playableInfo
        // Null when the engine has no player.
        val speed = playerEngine.player?.playbackSpeed
        val trackSelectionOverrideMap = playerEngine.trackSelector.currentMappedTrackInfo
        return PlaybackInfo(
            content = playableInfo,
            playbackSpeed = speed,
            trackSelectionOverrideMap = trackSelectionOverrideMap,
            trackSelectionOverride = buildRendererMap(playerEngine)
        )
    }

    // Renderer indices 0, 1 and 2 mapped to their current selection overrides
    private fun buildRendererMap(playerEngine: PlayerEngine): Map<Int, DefaultTrackSelector.SelectionOverride?> =
        listOf(0, 1, 2)
            .associateWith { findOverride(playerEngine, it) }

    /**
     * Null when no track mapping exists yet or when the selector parameters hold no override for
     * this renderer's current track groups; the override must match those exact groups.
     */
    private fun findOverride(playerEngine: PlayerEngine, rendererIndex: Int): DefaultTrackSelector.SelectionOverride? =
        playerEngine.trackSelector.currentMappedTrackInfo
            ?.getTrackGroups(rendererIndex)
            ?.let { playerEngine.trackSelector.parameters.getSelectionOverride(rendererIndex, it) }
}
