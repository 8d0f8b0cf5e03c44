package ad.player

import androidx.media3.common.Player
import androidx.media3.exoplayer.analytics.AnalyticsListener

/** Events of the content player that the ad flow follows. */
interface ContentPlayerEvents {
    /** Told of both the player's events and its analytics events. */
    interface Listener : Player.Listener, AnalyticsListener
}
