package app.player.settings.speed

import app.player.session.PlaybackSessionStore

/** Turns the speed the viewer chose into the speed the player plays at. */
interface SettingSpeedManager {
    fun resolveSpeed(speed: Float): Float
}

/** A normal speed gives way to the session's speed for the content (its default when auto-applied). */
class SettingSpeedManagerImpl(private val playbackSessionStore: PlaybackSessionStore) : SettingSpeedManager {
    override fun resolveSpeed(speed: Float): Float =
        if (speed == NORMAL_SPEED) playbackSessionStore.resolvePlaybackSpeed() else speed

    private companion object {
        const val NORMAL_SPEED = 1f
    }
}
