/*
 * Keeps one ExoPlayer at a time. initPlayer releases any previous player, builds new components
 * and a player from them, stores the player wrapped and then notifies the plugin registry.
 * releasePlayer tears the player down and clears the field. Media sources are built against
 * whatever the last initPlayer left behind. Other classes read the current player through the
 * getValue delegate operator, which yields null between a release and the next init.
 */
package app.playback

import androidx.media3.exoplayer.analytics.AnalyticsListener
import android.content.Context
import androidx.media3.common.PriorityTaskManager
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.source.G_2
import androidx.media3.exoplayer.source.MediaSource
import app.player2.HttpDataSourceFactoryProvider
import app.player2.PlayerComponents
import app.player2.PlayerFactory
import app.playerplugin.PlayerPluginRegistry
import controller.ExoPlayerController
import engine.PlayerEngine
import java.util.concurrent.TimeUnit
import kotlin.reflect.KProperty
import logging.Logger
import playable.ExoPlayableInfo
import androidx.media3.common.Player
import player.wrapper.ExoPlayerWrapper

class PlayerController(
    private val context: Context,
    private val mediaCodecSelector: AppMediaCodecSelector,
    private val dataSourceFactoryProvider: HttpDataSourceFactoryProvider,
    private val pluginManager: PlayerPluginRegistry
) {
    /**
     * Set only by initPlayer, so createMediaSource and getTrackSelector must not run before the
     * first initPlayer.
     */
    private lateinit var playerComponentProvider: PlayerComponents
    /**
     * Holds an ExoPlayerWrapper, not the raw player; it is null before the first initPlayer and
     * after every releasePlayer.
     */
    private var player: ExoPlayer? = null
    private var listeners: List<AnalyticsListener> = emptyList()

    private fun createRendererFactory(): DefaultRenderersFactory = DefaultRenderersFactory(context).apply {
        p(1)
        q(mediaCodecSelector)
    }

    fun createMediaSource(url: String, info: ExoPlayableInfo, playerEngine: PlayerEngine): MediaSource {
        val factory = dataSourceFactoryProvider.createDataSourceFactory(playerComponentProvider.transferListener)
        // Each call gets a new SessionHolder, so sources from separate calls never share one; with
        // no current player, null is passed in place of player?.l0().
        val sessionHolder = SessionHolder()
        return MediaSourceCreator(factory, player?.l0(), pluginManager, sessionHolder).createMediaSource(url, info, playerEngine)
    }

    fun createStartingSource(duration: Long): MediaSource {
        // Converts milliseconds to microseconds before the G_2 builder chain, so 1500 ms becomes
        // 1,500,000.
        val micros = TimeUnit.MILLISECONDS.toMicros(duration)
        return G_2.b_2().b(micros).a()
    }

    fun initPlayer(playerEventsListener: Player.Listener, playerEngine: PlayerEngine, info: ExoPlayableInfo?) {
        // Releasing first runs releasePlayer's teardown on the old player before the field is
        // overwritten; on the very first call only the log line runs.
        releasePlayer(playerEventsListener)
        playerComponentProvider = PlayerFactory.createPlayerComponents(info)
        // listeners is replaced rather than appended to, so only the new components' analytics
        // listeners are passed to the new player.
        listeners = playerComponentProvider.analyticsListeners
        val exoPlayer = ExoPlayer.Builder(context, createRendererFactory())
            .n(playerComponentProvider.trackSelector)
            .j(playerComponentProvider.loadControl)
            .l(PriorityTaskManager())
            .m(playerComponentProvider.bandwidthMeter)
            .k(playerComponentProvider.renderersFactory)
            .i()
            .apply {
                Z(playerEventsListener)
                listeners.forEach { t(it) }
            }
        // The stored player is a wrapper; plugins get the raw instance
        player = ExoPlayerWrapper(exoPlayer)
        // Plugins are notified only after player is assigned, so the field already holds the new
        // wrapper when the registry runs.
        pluginManager.notifyPlayerAttached(exoPlayer, playerEngine)
    }


    fun releasePlayer(playerEventsListener: Player.Listener) {
        Logger.tag("PLAYER").debug("destroyPlayer: $playerEventsListener")
        // With no player this block is skipped. Otherwise the registry is notified first, then Q,
        // stop() and b() run in that order.
        player?.apply {
            pluginManager.notifyPlayerCreated(this)
            Q(playerEventsListener)
            stop()
            b()
        }
        player = null
    }

    fun getTrackSelector() = playerComponentProvider.trackSelector

    // Property delegate access to the current player
    operator fun getValue(exoPlayerController: ExoPlayerController, property: KProperty<*>): ExoPlayer? = player
}
