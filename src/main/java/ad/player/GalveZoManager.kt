package ad.player

import ads.vast.VastConfigProvider
import androidx.media3.exoplayer.ExoPlayer
import app.adblock.MidrollAdLoader
import app.eventlog.EventLogger
import app.playback.TrackSelectionHelper
import player.vast.VideoPreloadScheduler

/**
 * The ad flow of a content player: follows the player it is given and plays the active VAST
 * configuration's ads on the ad player, shown through the host it is told of.
 */
class GalveZoManager(
    vastConfigProvider: VastConfigProvider,
    adPlayerController: AdPlayerController,
    adPreloadController: VideoPreloadScheduler,
    trackSelectionHelper: TrackSelectionHelper,
    eventLogger: EventLogger,
    midrollAdLoader: MidrollAdLoader,
) {
    private val controller = VastAdController(
        vastConfigProvider, adPlayerController, adPreloadController, trackSelectionHelper, eventLogger, midrollAdLoader,
    )

    fun addListener(host: AdPlayerCallbacks) = controller.setPlayerHost(host)

    fun setPlayer(player: ExoPlayer) = controller.attachPlayer(player)

    fun release() = controller.release()
}
