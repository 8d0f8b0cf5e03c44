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

    /** Plays an ad (as [playAd]). */
    fun play(adPlayableInfo: AdPlayableInfo) = playAd(adPlayableInfo)

    /** Loads an HLS ad into the ad player, which plays it. */
    fun load(adPlayableInfo: AdPlayableInfo) = playAd(adPlayableInfo)

    /** Whether the ad is shown over the content (else it plays unseen, for its tracking only). */
    fun setUiEnabled(enabled: Boolean) {}

    /** The ad is over: the ad player stops. */
    fun hide() = stop()

    /** Back to the content after an ad: the ad player stops. */
    fun restore() = stop()
}
