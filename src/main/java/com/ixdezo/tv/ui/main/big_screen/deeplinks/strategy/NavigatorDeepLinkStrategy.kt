/*
 * Maps content group, live channel and start-page live deep links onto MainNavigator calls. Any
 * other action falls back to the anonymous auth screen. Only content group and live channel links
 * return true. Start-page live, LiveCAAction and unknown actions return false, so the delegate
 * never handles them. fallbackShown limits the fallback to one showing until setFallbackShown
 * resets it.
 */
package com.ixdezo.tv.ui.main.big_screen.deeplinks.strategy

import com.ixdezo.tv.analytics.firebase.PlayEventOrigin
import com.ixdezo.tv.ui.main.big_screen.deeplinks.model.DeepLinkAction
import com.ixdezo.tv.util.manager.loader.Loader
import com.brimetec.domain.navigation.AssetId
import com.ixdezo.android.domain.model.content.ContentGroup
import deeplink.DeepLinkActionWithParams
import navigation.MainNavigator
import navigation.router.LivePlaybackData

class NavigatorDeepLinkStrategy(
    private val mainNavigator: MainNavigator,
    private val mainLoaderManager: Loader
) : DeepLinkMatcher {

    /**
     * This flag is shared by showFallback and setFallbackShown.
     */
    private var fallbackShown: Boolean = false

    override fun matches(deepLinkAction: DeepLinkActionWithParams): Boolean {
        val action = deepLinkAction.action
        when (action) {
            is DeepLinkAction.ContentGroupAction -> {
                mainNavigator.openContentGroup(
                    action.contentGroupId,
                    action.contentGroupName,
                    0,
                    false,
                    false,
                    ContentGroup.Type.UNDEFINED,
                    false,
                )
            }

            is DeepLinkAction.LiveChanelAction -> {
                // The channel is built from the link's liveId and recorded with the
                // BigScreenBanner origin.
                mainNavigator.openBannerLive(
                    LivePlaybackData(AssetId(action.liveId), null, "", true),
                    PlayEventOrigin.Outside.BigScreenBanner,
                    null,
                )
            }

            is DeepLinkAction.StartPageLiveAction -> {
                mainNavigator.openBannerLive(
                    LivePlaybackData.voting,
                    PlayEventOrigin.Outside.GrandmaRegime,
                    null,
                )
                // Voting live playback starts here, but false keeps the delegate from also
                // handling the link.
                return false
            }

            is DeepLinkAction.LiveCAAction -> {
                return false
            }

            else -> {
                // Unknown actions trigger the fallback and are reported as unmatched.
                showFallback()
                return false
            }
        }
        return true
    }

    /**
     * A second call does nothing until setFallbackShown(false) clears the flag.
     */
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
