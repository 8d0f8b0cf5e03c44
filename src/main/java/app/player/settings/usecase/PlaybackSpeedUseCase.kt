package app.player.settings.usecase

import app.player.session.PlaybackSessionStore
import app.player.speed.PlaybackSpeedValuesProvider
import com.ixdezo.tv.R
import live.LiveRepository
import model.PlaybackInfo
import playable.PlaybackSpeedOption
import resources.ResourceProvider
import tv.oneplusone.player.core.model.ExoPlayType
import tv.oneplusone.player.core.playbackSpeed.PlaybackSpeedConfigurator

/**
 * The speeds the settings offer (none for a live channel, which plays at the edge), each named by
 * its value ("Normal" for 1x), and the session's speed as the default choice.
 */
class PlaybackSpeedUseCase(
    private val playbackSpeedValuesProvider: PlaybackSpeedValuesProvider,
    private val resourcesProvider: ResourceProvider,
    private val sessionStore: PlaybackSessionStore,
    private val liveRepository: LiveRepository,
) {
    fun playbackSpeeds(playbackInfo: PlaybackInfo?): List<PlaybackSpeedOption> =
        if (playbackInfo?.content?.exoPlayType == ExoPlayType.LIVE_CHANNEL) emptyList()
        else playbackSpeedValuesProvider.getSpeedValues().map(::option)

    fun defaultSpeed(): PlaybackSpeedOption = option(sessionStore.speed)

    private fun option(speed: Float) = PlaybackSpeedOption(
        speed.toString(),
        if (speed == PlaybackSpeedConfigurator.SpeedValue.NORMAL.value) resourcesProvider.getStringOrEmpty(R.string.playback_speed_normal)
        else "${speed}x",
    )
}
