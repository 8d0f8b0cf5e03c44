/*
 * Always sets the enabled flag, and replaces the start position only when the given value is
 * positive.
 */
package com.ixdezo.tv.ui.live.playback

import com.ixdezo.android.domain.model.play.PlayableInfo

class StartPositionModifier(private val startPosition: Int, private val enabled: Boolean) :
    PlayableInfoModifier {

    override fun modify(playableInfo: PlayableInfo): PlayableInfo {
        return if (startPosition > 0) {
            playableInfo.copy(startPosition = startPosition, enabled = enabled)
        } else {
            // A zero or negative start position keeps the info's existing one.
            playableInfo.copy(enabled = enabled)
        }
    }
}
