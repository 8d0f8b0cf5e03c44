/*
 * Marks the playable info of an ad program as non-seekable with the AD play type, and passes it
 * through unchanged for any other program.
 */
package com.ixdezo.tv.ui.live.playback

import com.ixdezo.android.domain.model.live.epg.PlayType
import com.ixdezo.android.domain.model.play.PlayableInfo
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel

class AdTypeModifier(private val program: ProgramUiModel) : PlayableInfoModifier {

    override fun modify(playableInfo: PlayableInfo): PlayableInfo {
        return if (program.isAd) {
            playableInfo.copy(isSeekable = false, playType = PlayType.AD)
        } else {
            playableInfo
        }
    }
}
