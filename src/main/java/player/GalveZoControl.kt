package player

import ad.model.AdPlayableInfo
import androidx.media3.common.Player

/** Controls the ad player of the ad flow: plays an ad, seeks, mutes, stops and pauses it. */
interface GalveZoControl {
    val player: Player

    fun play()

    fun pause()

    fun stop()

    fun seekTo(position: Long)

    /** Where the ad stream starts playing (ms): a seek of the ad player. */
    fun setStartPosition(position: Long) = seekTo(position)

    fun playAd(adPlayableInfo: AdPlayableInfo)

    fun setMuted(muted: Boolean)
}
