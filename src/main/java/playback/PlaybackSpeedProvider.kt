package playback

import app.firestore.decreasespeed.DecreasePlaybackSpeedSetting

/** The speed a channel must play at (a lowered speed in its set intervals) and the channels that have one. */
interface PlaybackSpeedProvider {
    fun isPlaybackSpeedAllowed(chanelId: String): Boolean

    fun getChannelSpeed(channelId: String): Float

    fun findChannelSpeedInterval(channelId: String): DecreasePlaybackSpeedSetting?

    fun getChannelIds(): List<String?>

    fun hasSpeedSettings(): Boolean
}
