package com.ixdezo.tv.ui.live.epg.tips

/** Which EPG tips were shown and which tip actions the user has done; kept across launches. */
interface EpgTipsState {
    fun setChannelActionDone(done: Boolean)
    fun isChannelActionDone(): Boolean
    fun setEpgProgramTipShown(isShown: Boolean)
    fun isEpgProgramTipShown(): Boolean
    fun isEpgProgramActionDone(): Boolean
    fun setEpgProgramActionDone(done: Boolean)
    fun setEpgChannelTipShown(isShown: Boolean)
    fun isEpgChannelTipShown(): Boolean

    /** The tips may appear again; the actions stay done. */
    fun resetTipsAppearedState()

    /** Back to a first launch: no tip shown, no action done. */
    fun resetState()
}
