/*
 * Handles live deep links through the supplied callback and passes every other action to the
 * parent, which finishes the activity.
 */
package com.ixdezo.tv.ui.main.big_screen.deeplinks.strategy

import android.app.Activity
import com.ixdezo.tv.ui.main.big_screen.deeplinks.model.DeepLinkAction
import deeplink.DeepLinkActionWithParams

/**
 * Open channel deep link provided by action,
 * other deep link action delegate to super
 */
class OpenChannelStrategy(
    activity: Activity,
    private val openChannelAction: (channelId: String) -> Unit
) : FinishActivityStrategy(activity) {

    override fun matches(deepLinkAction: DeepLinkActionWithParams): Boolean {
        val action = deepLinkAction.action
        // Every live action returns true, but only LiveChanelAction calls the callback with its
        // liveId, so other live kinds are claimed without acting.
        if (action.isLiveAction()) {
            if (action is DeepLinkAction.LiveChanelAction) {
                openChannelAction(action.liveId)
            }
            return true
        }

        return super.matches(deepLinkAction)
    }
}
