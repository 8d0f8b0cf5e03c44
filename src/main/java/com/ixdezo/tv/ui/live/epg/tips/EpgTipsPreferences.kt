/*
 * Persists four boolean tip flags in the preferences object that UserPrefsImpl exposes. Two flags
 * mark a tip as shown and two mark its action as done. Every setter writes through saveBoolean
 * under a fixed key from the companion, and every getter reads the same key with getBoolean. The
 * two reset methods call the setters rather than touching preferences directly, so changing a
 * setter also changes what the resets write.
 */
package com.ixdezo.tv.ui.live.epg.tips

import extensions.saveBoolean
import logging.Logger
import app.storage.UserPrefsImpl

/**
 * Stores tip flags in the preferences held by UserPrefsImpl. Each flag reads false
 * until it is first saved.
 */
class EpgTipsPreferences(private val basePreference: UserPrefsImpl) : EpgTipsState {

    override fun setChannelActionDone(done: Boolean) {
        basePreference.preferences.saveBoolean(KEY_DONE_ACTION_CHANNEL, done)
    }

    override fun isChannelActionDone(): Boolean =
        basePreference.preferences.getBoolean(KEY_DONE_ACTION_CHANNEL, false)

    override fun setEpgProgramTipShown(isShown: Boolean) =
        basePreference.preferences.saveBoolean(KEY_SHOW_TIP_EPG_PROGRAM, isShown)

    override fun isEpgProgramTipShown(): Boolean =
        basePreference.preferences.getBoolean(KEY_SHOW_TIP_EPG_PROGRAM, false)

    override fun isEpgProgramActionDone(): Boolean =
        basePreference.preferences.getBoolean(KEY_DONE_ACTION_EPG_PROGRAM, false)

    override fun setEpgProgramActionDone(done: Boolean) =
        basePreference.preferences.saveBoolean(KEY_DONE_ACTION_EPG_PROGRAM, done)

    override fun setEpgChannelTipShown(isShown: Boolean) =
        basePreference.preferences.saveBoolean(KEY_SHOW_TIP_EPG_CHANNEL, isShown)

    override fun isEpgChannelTipShown(): Boolean =
        basePreference.preferences.getBoolean(KEY_SHOW_TIP_EPG_CHANNEL, false)

    /**
     * Clears only the two shown flags, so both tips can appear again while the action-done flags
     * keep their saved values.
     */
    override fun resetTipsAppearedState() {
        Logger.log("resetTipsAppearedState")
        setEpgProgramTipShown(false)
        setEpgChannelTipShown(false)
    }

    /**
     * Sets all four flags to false, including the action-done ones, so this undoes more than
     * resetTipsAppearedState does.
     */
    override fun resetState() {
        Logger.log("resetState")
        setEpgProgramTipShown(false)
        setEpgChannelTipShown(false)
        setChannelActionDone(false)
        setEpgProgramActionDone(false)
    }

    /**
     * Renaming a key leaves its saved value under the old name, so that flag reads false again
     * after the change.
     */
    companion object {
        private const val KEY_DONE_ACTION_CHANNEL = "done_action_channel_tip"
        private const val KEY_DONE_ACTION_EPG_PROGRAM = "done_action_epg_program_tip"
        private const val KEY_SHOW_TIP_EPG_PROGRAM = "show_tip_epg_program"
        private const val KEY_SHOW_TIP_EPG_CHANNEL = "show_tip_epg_channel"
    }

}
