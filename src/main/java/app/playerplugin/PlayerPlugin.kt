/*
 * Defines plugin hooks: two transforms that take and return a data source factory or a media item,
 * lifecycle callbacks and an error handler. Every hook has a default. Transforms return their
 * input, callbacks do nothing and the error handler reports the error as unhandled.
 */
package app.playerplugin

import androidx.media3.common.PlaybackException
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import engine.PlayerEngine
import events.PlayerEvent
import androidx.media3.common.Tracks
import androidx.media3.common.MediaItem

interface PlayerPlugin {

    /**
     * Returning the given factory keeps any wrapping that earlier plugins in a chain have already
     * applied.
     */
    fun createDataSourceFactory(
        playerEngine: PlayerEngine,
        dataSourceFactory: DataSource.Factory
    ): DataSource.Factory = dataSourceFactory

    fun modifyMediaItem(
        playerEngine: PlayerEngine,
        mediaItem: MediaItem
    ): MediaItem = mediaItem

    fun onPlayerReady(playerEngine: PlayerEngine) {}

    fun onPlayerCreated(exoPlayer: ExoPlayer) {}

    fun onPlayerAttached(
        exoPlayer: ExoPlayer,
        playerEngine: PlayerEngine
    ) {
    }

    fun onPlayerReleased(playerEngine: PlayerEngine) {}

    fun onEvent(event: PlayerEvent) {}

    fun onTracksChanged(
        playerEngine: PlayerEngine,
        tracks: Tracks
    ) {
    }

    /** Return true if the error is handled; plugins after it are then not asked. */
    fun handlePlayerError(
        playerEngine: PlayerEngine,
        error: PlaybackException
    ): Boolean = false

    fun onMediaSourceCreated(
        playerEngine: PlayerEngine,
        mediaSource: MediaSource
    ) {
    }
}
