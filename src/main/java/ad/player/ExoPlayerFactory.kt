/*
 * Builds the ad ExoPlayer and the media sources it plays. createPlayer must run first. It releases
 * any previous player, fetches fresh components from PlayerFactory for the AD play type, and
 * builds a player whose renderers depend on useDefaultRenderers. That player is stored wrapped in
 * ExoPlayerWrapper. createMediaSource and getTrackSelector read those components, so calling
 * either earlier throws on the unset lateinit field. The class is also a property delegate that
 * hands the current player to AdPlayerController.
 */
package ad.player

import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import kotlin.reflect.KProperty
import android.content.Context
import android.net.Uri
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import okhttp3.OkHttpClient
import app.player2.PlayerComponents
import app.player2.PlayerFactory
import player.wrapper.ExoPlayerWrapper
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import timber.log.Timber
import tv.oneplusone.player.core.model.ExoPlayType
import androidx.media3.common.util.Util
import androidx.media3.datasource.TransferListener
import com.ixdezo.tv.R

class ExoPlayerFactory(
    private val context: Context,
    private var useDefaultRenderers: Boolean = false,
    ) {

    companion object

    private var player: ExoPlayer? = null
    /**
     * Replaced on every createPlayer, so media sources built after a re-create use the new
     * transfer listener.
     */
    private lateinit var playerComponentProvider: PlayerComponents
    private var analyticsListeners: List<AnalyticsListener> = emptyList()

    private fun createDataSourceFactory(
        context: Context,
        transferListener: TransferListener,
    ): DataSource.Factory = (if (PlayerFactory.hasOkHttpClient()) {
        createOkHttpDataSourceFactory(context, transferListener)
    } else {
        createDefaultDataSourceFactory(context, transferListener)
    }).let { upstreamFactory ->
        DefaultDataSource.Factory(context, upstreamFactory).setTransferListener(transferListener)
    }

    private fun createDefaultDataSourceFactory(
        context: Context,
        transferListener: TransferListener
    ): HttpDataSource.Factory = DefaultHttpDataSource.Factory().apply {
        val userAgent =
            Util.v0(context, context.getString(R.string.app_name))
        setUserAgent(userAgent)
        setTransferListener(transferListener)
    }

    private fun createMediaSourceFactory(dataSourceFactory: DataSource.Factory): MediaSource.Factory =
        DefaultMediaSourceFactory(dataSourceFactory)

    private fun createOkHttpDataSourceFactory(
        context: Context,
        transferListener: TransferListener
    ): HttpDataSource.Factory = (PlayerFactory.getOkHttpClient() ?: OkHttpClient())
        .let { client ->
            androidx.media3.datasource.okhttp.OkHttpDataSource.Factory(client).apply {
                val userAgent =
                    Util.v0(context, context.getString(R.string.app_name))
                d(userAgent)
                c(transferListener)
            }
        }

    private fun createRenderersFactory(): DefaultRenderersFactory {
        // Read only inside createPlayer, so setUseDefaultRenderers affects only players created
        // afterwards. The non-default choice yields a player with metadata renderers only.
        return if (useDefaultRenderers) {
            DefaultRenderersFactory(context)
        } else {
            MetadataRenderersFactory(context)
        }
    }

    fun createMediaSource(
        mediaUrl: String,
    ): MediaSource {
        // Each call builds a new data source chain. DefaultMediaSourceFactory picks the source
        // type from the parsed URI.
        return createDataSourceFactory(context, playerComponentProvider.transferListener)
            .let { dataSourceFactory ->
                playerComponentProvider.loadControl
                Uri.parse(mediaUrl).let { uri ->
                    MediaItem.Builder().setUri(uri).build()
                }.let { mediaItem ->
                    createMediaSourceFactory(dataSourceFactory).createMediaSource(mediaItem)
                }
            }
    }

    fun createPlayer(playerEventsListener: Player.Listener) {
        // Any existing player is released before the components are replaced, so the factory holds
        // at most one player.
        destroyPlayer(playerEventsListener)
        playerComponentProvider = PlayerFactory.createPlayerComponents(ExoPlayType.AD)
        analyticsListeners = playerComponentProvider.analyticsListeners

        player = ExoPlayer.Builder(context, createRenderersFactory())
            .n(playerComponentProvider.trackSelector)
            .j(playerComponentProvider.loadControl)
            .k(playerComponentProvider.renderersFactory)
            .i()
            .apply {
                Z(playerEventsListener)
                analyticsListeners.forEach { listener ->
                    t(listener)
                }
            }
            .run(::ExoPlayerWrapper)
        Timber.tag("PLAYER").d("createPlayer: $playerEventsListener")
    }

    fun destroyPlayer(playerEventsListener: Player.Listener) {
        Timber.tag("PLAYER").d("destroyPlayer: $playerEventsListener")
        // With no player, this only logs and clears the field.
        player?.let {
            it.Q(playerEventsListener)
            it.stop()
            it.b()
        }
        player = null
    }

    fun getTrackSelector(): DefaultTrackSelector {
        return playerComponentProvider.trackSelector
    }

    operator fun getValue(adPlayerController: AdPlayerController, property: KProperty<*>): ExoPlayer {
        // Throws NullPointerException before the first createPlayer or after destroyPlayer.
        return player!!
    }

    fun setUseDefaultRenderers(value: Boolean) {
        useDefaultRenderers = value
    }

}
