package com.ixdezo.tv.ui.main.big_screen.deeplinks.strategy

import com.ixdezo.tv.analytics.firebase.PlayEventOrigin
import com.ixdezo.tv.ui.main.big_screen.deeplinks.model.DeepLinkAction
import com.ixdezo.tv.util.manager.loader.Loader
import com.brimetec.domain.navigation.AssetId
import com.brimetec.domain.navigation.GroupId
import deeplink.DeepLinkActionWithParams
import navigation.MainNavigator
import navigation.router.LivePlaybackData

class NavigatorDeepLinkStrategy(
    private val mainNavigator: MainNavigator,
    private val mainLoaderManager: Loader
) : DeepLinkMatcher {

    /**
     * Keeps the anonymous auth fallback to one showing until setFallbackShown(false) resets it.
     */
    private var fallbackShown: Boolean = false

    override fun matches(deepLinkAction: DeepLinkActionWithParams): Boolean {
        val action = deepLinkAction.action
        when (action) {
            is DeepLinkAction.ContentGroupAction -> {
                mainNavigator.openContentGroup(
                    GroupId(action.contentGroupId),
                    action.contentGroupName,
                )
            }

            is DeepLinkAction.LiveChanelAction -> {
                mainNavigator.openChannel(
                    LivePlaybackData(AssetId(action.liveId), null, "", true),
                    PlayEventOrigin.Outside.BigScreenBanner
                )
            }

            is DeepLinkAction.StartPageLiveAction -> {
                // Navigation still happens, but false is returned, so handleDeepLink is not called
                // for this action.
                mainNavigator.openChannel(
                    LivePlaybackData.channelForGrandmaRegime(),
                    PlayEventOrigin.Outside.GrandmaRegime
                )
                return false
            }

            is DeepLinkAction.LiveCAAction -> {
                // Reported as unmatched, with no navigation.
                return false
            }

            else -> {
                showFallback()
                return false
            }
        }
        // Only content group and live channel actions reach here and count as matched.
        return true
    }

    fun showFallback() {
        if (!fallbackShown) {
            mainNavigator.showAnonymousAuth()
            fallbackShown = true
        }
    }

    fun setFallbackShown(value: Boolean) {
        this.fallbackShown = value
    }
}
