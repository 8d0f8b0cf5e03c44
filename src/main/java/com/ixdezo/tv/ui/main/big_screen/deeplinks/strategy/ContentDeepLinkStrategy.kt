/*
 * Turns content-related deep links into in-app navigation. Movie, TV show and sport event links
 * open an asset detail screen through the home navigator. Live and content-area links switch the
 * menu area through the menu controller. matches reports every action as matched, including ones
 * it ignores.
 */
package com.ixdezo.tv.ui.main.big_screen.deeplinks.strategy

import com.commonWildfire.dto.assets.AssetType
import com.ixdezo.tv.analytics.firebase.listener.NavigationTypeLocation
import com.ixdezo.tv.navigation.main.home.HomeContentNavigation
import com.ixdezo.tv.ui.main.big_screen.deeplinks.model.DeepLinkAction
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.main.navigation.models.GridAssetDetailNavigationData
import com.brimetec.domain.model.content.AreaId
import com.brimetec.domain.navigation.AssetId
import app.logging.Logger
import deeplink.DeepLinkActionWithParams
import navigation.router.LivePlaybackData
import java.util.Locale

class ContentDeepLinkStrategy(
    private val menuNavigationController: MenuNavigationController,
    private val homeNavigator: HomeContentNavigation,
) : DeepLinkMatcher {

    /**
     * The Boolean comes straight from handleAction and is always true, so subscribe forwards every
     * non-null link to the delegate after this strategy runs.
     */
    override fun matches(deepLinkAction: DeepLinkActionWithParams) = handleAction(deepLinkAction)

    private fun handleAction(deepLinkAction: DeepLinkActionWithParams): Boolean {
        // Action types not listed here fall to the else branch and do nothing, yet still count as
        // matched.
        when (val action = deepLinkAction.action) {
            is DeepLinkAction.MovieAndTVShowAction -> openAssetDetail(
                itemId = action.movieId,
                playEventOrigin = "FROM_DEEP_LINK",
                assetType = AssetType.Movie.jsonName.lowercase(Locale.ROOT),
            )

            is DeepLinkAction.SportEventAction -> openAssetDetail(
                itemId = action.movieId,
                playEventOrigin = "FROM_DEEP_LINK",
                assetType = AssetType.SportEvent.jsonName,
            )

            is DeepLinkAction.LiveCAAction -> menuNavigationController.openDefaultArea()
            is DeepLinkAction.ContentAreaAction -> {
                // The content-area id is parsed into an AreaId. A LIVE section first opens the
                // default area and then starts default live playback. Any other section opens the
                // menu area by the same id.
                if (AreaId(action.contentAreaId).section == AreaId.Section.LIVE) {
                    menuNavigationController.openDefaultArea()
                    homeNavigator.playLive(LivePlaybackData.default, null, null)
                } else {
                    menuNavigationController.openMenuAreaById(action.contentAreaId)
                }
            }

            else -> Unit
        }

        return true
    }

    /**
     * The item id is wrapped in AssetId, the fixed origin string is sent as contentGroupId, and
     * the location is always CONTENT_GROUP. Any Throwable from navigation is logged and swallowed.
     */
    private fun openAssetDetail(itemId: String, playEventOrigin: String, assetType: String) {
        try {
            homeNavigator.openGridAssetDetail(
                GridAssetDetailNavigationData(
                    id = AssetId(itemId),
                    type = assetType,
                    contentGroupId = playEventOrigin,
                    navigationTypeLocation = NavigationTypeLocation.CONTENT_GROUP,
                ),
                sharedView = null,
            )
        } catch (e: Throwable) {
            Logger.error("initBannerButtonState(), message - $e")
        }
    }
}
