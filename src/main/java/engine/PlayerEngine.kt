package engine

import stream.StreamInfo
import tv.oneplusone.player.core.timeline.StreamInfoChangeReason

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import app.playback.PlayerController
import app.playback.TrackSelectionHelper
import app.playerplugin.PlayerPluginRegistry
import controller.ExoPlayerController
import events.PlayerEvent
import events.PlayerEventDispatcher
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import logging.Logger
import playable.ExoPlayableInfo
import stream.StreamResolver

/**
 * Plays playables on the player the player controller builds: resolves the stream url when the
 * playable asks for it, builds the media source through the plugins, starts from the playable's
 * last position, and reports the player's readiness, track changes and errors to the plugins and
 * to the event subscribers.
 */
class PlayerEngine(
    private val playerController: PlayerController,
    private val streamResolver: StreamResolver,
    private val trackSelectionHelper: TrackSelectionHelper,
    private val pluginRegistry: PlayerPluginRegistry,
) {
    val eventDispatcher = PlayerEventDispatcher()
    val exoPlayerController = ExoPlayerController(playerController, this)
    private var resolving: Disposable? = null

    var playableInfo: ExoPlayableInfo? = null
        private set

    val currentPlayable: ExoPlayableInfo? get() = playableInfo

    val player: ExoPlayer? get() = exoPlayerController.player

    val exoPlayer: ExoPlayer? get() = player

    val trackSelector: DefaultTrackSelector get() = playerController.getTrackSelector()

    private val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_READY) {
                pluginRegistry.notifyPlayerReady(this@PlayerEngine)
                eventDispatcher.dispatch(PlayerEvent.Ready)
                eventDispatcher.dispatch(PlayerEvent.StreamInfoChanged(streamInfo(StreamInfoChangeReason.DYNAMIC)))
            }
        }

        override fun onTracksChanged(tracks: Tracks) {
            pluginRegistry.notifyTracksChanged(this@PlayerEngine, tracks)
            eventDispatcher.dispatch(PlayerEvent.TrackChanged)
        }

        override fun onPlayerError(error: PlaybackException) {
            if (error.errorCode == ERROR_CODE_BEHIND_LIVE_WINDOW) {
                eventDispatcher.dispatch(PlayerEvent.BehindLiveWindowException)
            }
            if (!pluginRegistry.notifyPlayerError(this@PlayerEngine, error)) {
                eventDispatcher.dispatch(PlayerEvent.Error(error))
            }
        }
    }

    /** Builds a new player for info and plays it, after resolving its url if it needs that. */
    fun play(info: ExoPlayableInfo) {
        resolving?.dispose()
        playableInfo = info
        playerController.initPlayer(listener, this, info)
        if (info.needToResolveUrl) {
            resolving = streamResolver.resolve(info.url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ url -> prepare(url, info) }, { error ->
                    Logger.tag("PLAYER").warn("resolve failed, playing ${info.url}: ${error.message}")
                    prepare(info.url, info)
                })
        } else {
            prepare(info.url, info)
        }
    }

    /** Builds a new player for a screen that sets its media itself; its states reach the plugins and subscribers as in play. */
    fun initPlayer(): ExoPlayer? {
        resolving?.dispose()
        playableInfo = null
        playerController.initPlayer(listener, this, null)
        return player
    }

    private fun prepare(url: String, info: ExoPlayableInfo) {
        if (playableInfo !== info) return
        val player = player ?: return
        player.setMediaSource(playerController.createMediaSource(url, info, this))
        // Seeks before the stream is ready (the start position) are the player's own, not the viewer's.
        eventDispatcher.dispatch(PlayerEvent.StreamInfoChanged(streamInfo(StreamInfoChangeReason.PREPARED)))
        player.seekTo(info.lastPositionSec * 1000)
        player.prepare()
        player.playWhenReady = info.isAutoPlay
    }

    /** The stream's timeline as far as this engine tracks it: no live window, the position from the start. */
    private fun streamInfo(reason: StreamInfoChangeReason) =
        StreamInfo(reason, false, player?.duration?.coerceAtLeast(0) ?: 0, null, player?.currentPosition ?: 0, 0)

    /** Replaces the playable's info (its settings) without rebuilding the player. */
    fun updatePlayableInfo(info: ExoPlayableInfo) {
        playableInfo = info
    }

    fun updatePlayable(info: ExoPlayableInfo) = updatePlayableInfo(info)

    /** Brings the playable's start position up to where the player is, before a setting is applied. */
    fun syncState() {
        val position = player?.currentPosition ?: return
        playableInfo = playableInfo?.copy(lastPositionSec = position / 1000)
    }

    fun release() {
        resolving?.dispose()
        playerController.releasePlayer(listener)
        playableInfo = null
    }

    private companion object {
        const val ERROR_CODE_BEHIND_LIVE_WINDOW = 1002
    }
}
