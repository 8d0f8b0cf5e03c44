/*
 * Routes global navigation requests by first asking the home content navigator and, if that call
 * throws, repeating the same request on the main navigator. Each wrapped method uses runCatching,
 * so any throwable from the home navigator is swallowed and only triggers the fallback; a throw
 * from the main navigator is not caught and reaches the caller. Generic navigate calls skip the
 * home navigator entirely. Some fallbacks use differently named main-navigator methods for the
 * same request, such as playContent, purchaseSubscription, openAssetDetail and openBannerLive.
 */
package navigation.router

import com.ixdezo.tv.navigation.NavigationData
import android.view.View
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.tv.analytics.firebase.PlayEventOrigin
import com.ixdezo.tv.navigation.auth.LoginNavigatorType
import com.ixdezo.tv.navigation.main.GlobalRouterContract
import com.ixdezo.tv.navigation.main.home.HomeContentNavigation
import com.ixdezo.tv.navigation.restore.RestoreIntent
import com.ixdezo.tv.ui.main.navigation.models.GridAssetDetailNavigationData
import navigation.MainNavigator

class HomeGlobalRouter(
    private val homeNavigator: HomeContentNavigation,
    private val mainNavigation: MainNavigator
) : GlobalRouterContract {

    /**
     * The index is passed unchanged to both paths; the main navigator plays it as content.
     */
    override fun playVideo(index: Int) {
        runCatching {
            homeNavigator.playVideo(index)
        }.onFailure {
            mainNavigation.playContent(index)
        }
    }

    override fun startPurchase(productId: String, assetId: String) {
        runCatching {
            homeNavigator.startPurchase(productId, assetId)
        }.onFailure {
            mainNavigation.purchaseSubscription(productId, assetId)
        }
    }

    override fun openContentGroup(
        id: String,
        name: String?,
        index: Int,
        isFirst: Boolean,
        isCompact: Boolean,
        contentGroupType: ContentGroup.Type,
        isFocused: Boolean
    ) {
        runCatching {
            homeNavigator.openContentGroup(id, name, index, isFirst, isCompact, contentGroupType, isFocused)
        }.onFailure {
            mainNavigation.openContentGroup(id, name, index, isFirst, isCompact, contentGroupType, isFocused)
        }
    }

    override fun openLogin(loginType: LoginNavigatorType, intent: RestoreIntent?) {
        runCatching {
            homeNavigator.openLogin(loginType, intent)
        }.onFailure {
            mainNavigation.openLogin(loginType, intent)
        }
    }

    /**
     * The view, which may be null, is forwarded to whichever navigator handles the request.
     */
    override fun openGridAssetDetail(gridAssetDetailNavigationData: GridAssetDetailNavigationData, view: View?) {
        runCatching {
            homeNavigator.openGridAssetDetail(gridAssetDetailNavigationData, view)
        }.onFailure {
            mainNavigation.openAssetDetail(gridAssetDetailNavigationData, view)
        }
    }

    override fun showAnonymousAuth(loginNavigatorType: LoginNavigatorType, intent: RestoreIntent?) {
        runCatching {
            homeNavigator.showAnonymousAuth(loginNavigatorType, intent)
        }.onFailure {
            mainNavigation.showAnonymousAuth(loginNavigatorType, intent)
        }
    }

    /**
     * Always delegated to the main navigator, with no home attempt and no fallback.
     */
    override fun navigate(navigationData: NavigationData) {
        mainNavigation.navigate(navigationData)
    }

    /**
     * Live playback falls back to opening the banner live screen with the same data, origin and
     * area.
     */
    override fun playLive(liveData: LivePlaybackData, origin: PlayEventOrigin?, area: ContentArea?) {
        runCatching {
            homeNavigator.playLive(liveData, origin, area)
        }.onFailure {
            mainNavigation.openBannerLive(liveData, origin, area)
        }
    }
}
