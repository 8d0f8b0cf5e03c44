package navigation

import android.os.Parcelable
import android.view.View
import app.tv.navigation.LoginRouter
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.tv.analytics.firebase.PlayEventOrigin
import com.ixdezo.tv.navigation.NavigationData
import com.ixdezo.tv.navigation.auth.LoginNavigatorType
import com.ixdezo.tv.navigation.restore.RestoreIntent
import com.ixdezo.tv.ui.main.navigation.models.GridAssetDetailNavigationData
import navigation.router.LivePlaybackData

/** The main screen's navigation: home, its screens, the players and purchases, and sign-in from home. */
interface Navigator : LoginRouter {
    fun openHome(argumentsList: List<Pair<String, Parcelable>> = emptyList(), isFullReset: Boolean = false)

    fun openAssetDetail(gridAssetDetailNavigationData: GridAssetDetailNavigationData, view: View?)

    fun openContentGroup(
        id: String,
        groupName: String?,
        index: Int,
        isPurchased: Boolean,
        isLive: Boolean,
        contentGroupType: ContentGroup.Type,
        isRestricted: Boolean,
    )

    fun openBannerLive(liveData: LivePlaybackData, origin: PlayEventOrigin?, area: ContentArea?)

    fun playContent(id: Int)

    fun purchaseSubscription(productId: String, assetId: String)

    fun openPromoCode()

    /** Back to the screen added under the tag, e.g. "OTP_FRAGMENT_TAG". */
    fun popToTag(name: String)

    fun navigate(navigationData: NavigationData)

    fun showAnonymousAuth(loginNavigatorType: LoginNavigatorType = LoginNavigatorType.Home, intent: RestoreIntent? = null)

    fun openLogin(loginType: LoginNavigatorType, intent: RestoreIntent? = null)

    /** Closes what this navigator shows over the main screen; with hideWholeGraph, all of it. */
    fun hide(hideWholeGraph: Boolean = false)

    override fun showPromoCode() = openPromoCode()

    override fun navigateToInfo(navigationData: NavigationData) = navigate(navigationData)
}
