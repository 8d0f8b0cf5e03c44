/*
 * Reports normal playback speed by comparing the session store's current speed with the NORMAL
 * value from PlaybackSpeedConfigurator using ==.
 */
package playback.speed

import app.player.session.PlaybackSessionStore
import livecontrols.LiveUiControlsHelper
import tv.oneplusone.player.core.playbackSpeed.PlaybackSpeedConfigurator

class NormalSpeedChecker(
    private val playbackSessionStore: PlaybackSessionStore
) : LiveUiControlsHelper {
    override fun isNormalSpeed(): Boolean =
        (playbackSessionStore.speed == PlaybackSpeedConfigurator.SpeedValue.NORMAL.value)
}
