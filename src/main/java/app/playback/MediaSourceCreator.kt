package app.playback

import android.net.Uri
import android.os.Looper
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import app.playerplugin.PlayerPluginRegistry
import engine.PlayerEngine
import logging.Logger
import playable.ExoPlayableInfo
import androidx.media3.common.MediaItem

/**
 * Builds the media source of a url, letting the plugins wrap the data source factory and change
 * the media item, and telling them of the source built.
 */
class MediaSourceCreator(
    private val dataSourceFactory: DataSource.Factory,
    private val playbackLooper: Looper?,
    private val pluginManager: PlayerPluginRegistry,
    private val sessionHolder: SessionHolder,
) {
    fun createMediaSource(url: String, info: ExoPlayableInfo, playerEngine: PlayerEngine): MediaSource {
        sessionHolder.playbackLooper = playbackLooper
        val factory = pluginManager.applyDataSourceFactory(playerEngine, dataSourceFactory)
        val mediaItem = pluginManager.applyMediaItem(playerEngine, MediaItem.Builder().setUri(Uri.parse(url)).build())
        val source = DefaultMediaSourceFactory(factory).createMediaSource(mediaItem)
        Logger.tag("PLAYER").debug("createMediaSource ${info.exoPlayType} session ${sessionHolder.sessionId}: $mediaItem")
        pluginManager.notifyMediaSourceCreated(playerEngine, source)
        return source
    }
}
