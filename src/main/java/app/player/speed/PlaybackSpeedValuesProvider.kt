package app.player.speed

import tv.oneplusone.player.core.playbackSpeed.PlaybackSpeedConfigurator

/** The speed values the settings list offers, slowest first. */
class PlaybackSpeedValuesProvider {
    fun getSpeedValues(): List<Float> = PlaybackSpeedConfigurator.SpeedValue.entries.map { it.value }
}
