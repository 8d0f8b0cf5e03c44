/*
 * Adds a name, a priority and an enabled flag to the plugin contract, which a registry can use to
 * filter and order plugins. It also adds a logging helper that tags each message with the plugin's
 * name. Every override here forwards to the PlayerPlugin default, so an implementer only overrides
 * the hooks it needs.
 */
package app.playerplugin

import androidx.media3.common.PlaybackException
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import engine.PlayerEngine
import events.PlayerEvent
import logging.Logger
import androidx.media3.common.Tracks
import androidx.media3.common.MediaItem

/**
 * Player plugin with a name, a priority and an enabled flag.
 */
interface NamedPlayerPlugin : PlayerPlugin {

    val name: String
    /**
     * Higher values run earlier, because the registry sorts plugins by descending priority.
     */
    val priority: Int
    /**
     * Checked once, at registration: a plugin that reports false then is never added, and later
     * changes to the flag are not seen.
     */
    val isEnabled: Boolean

    fun isEnabledByDefault(): Boolean = true

    /**
     * The incoming factory comes back unchanged, so in a chain the previous plugin's output passes
     * straight on.
     */
    override fun createDataSourceFactory(
        playerEngine: PlayerEngine,
        dataSourceFactory: DataSource.Factory
    ): DataSource.Factory = super.createDataSourceFactory(playerEngine, dataSourceFactory)

    /**
     * Modifies the MediaItem.
     */
    override fun modifyMediaItem(
        playerEngine: PlayerEngine,
        mediaItem: MediaItem
    ): MediaItem = super.modifyMediaItem(playerEngine, mediaItem)

    override fun onPlayerReady(playerEngine: PlayerEngine) {
        super.onPlayerReady(playerEngine)
    }

    override fun onPlayerCreated(exoPlayer: ExoPlayer) {
        super.onPlayerCreated(exoPlayer)
    }

    override fun handlePlayerError(
        playerEngine: PlayerEngine,
        error: PlaybackException
    ): Boolean {
        // The default returns false, so the error goes on to the next plugin.
        return super.handlePlayerError(playerEngine, error)
    }

    override fun onEvent(event: PlayerEvent) {
        super.onEvent(event)
    }

    override fun onPlayerAttached(
        exoPlayer: ExoPlayer,
        playerEngine: PlayerEngine
    ) {
        super.onPlayerAttached(exoPlayer, playerEngine)
    }

    override fun onPlayerReleased(playerEngine: PlayerEngine) {
        super.onPlayerReleased(playerEngine)
    }

    override fun onTracksChanged(
        playerEngine: PlayerEngine,
        tracks: Tracks
    ) {
        super.onTracksChanged(playerEngine, tracks)
    }

    override fun onMediaSourceCreated(
        playerEngine: PlayerEngine,
        mediaSource: MediaSource
    ) {
        super.onMediaSourceCreated(playerEngine, mediaSource)
    }

    /**
     * A plugin named X that logs "ready" writes "X : ready".
     */
    fun logMessage(msg: String) {
        Logger.log("$name : $msg")
    }
}
