package com.ixdezo.tv.ui.live.playback

import com.ixdezo.android.domain.model.play.PlayableInfo

/** One step of a [PlayableInfoModifierChain]: takes the playable info and gives back a changed copy. */
fun interface PlayableInfoModifier {
    fun modify(playableInfo: PlayableInfo): PlayableInfo
}
