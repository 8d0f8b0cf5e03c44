/*
 * Declares the routes the home screen's own screens ask of the home navigation. An implementer
 * overrides only the abstract routes; the default methods at the end just forward to them,
 * renaming a route or filling in fixed arguments. Overriding an abstract route therefore also
 * changes every default that calls it.
 */
package com.ixdezo.tv.navigation.main.home

import android.view.View
import app.ui.errordialog.ErrorDialogConfig
import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.billing.AccountReplenishmentDialogData
import com.ixdezo.android.domain.model.billing.SubscriptionCallbackType
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.android.domain.model.filter.QuickFilter
import com.ixdezo.tv.analytics.firebase.PlayEventOrigin
import com.ixdezo.tv.navigation.NavigationData
import com.ixdezo.tv.navigation.auth.LoginNavigatorType
import com.ixdezo.tv.navigation.restore.RestoreIntent
import com.ixdezo.tv.ui.crew.CastAndCrewNavigationData
import com.ixdezo.tv.ui.filters.SourcePoint
import com.ixdezo.tv.ui.main.navigation.models.GridAssetDetailNavigationData
import navigation.router.LivePlaybackData
import playback.PlayerData
import com.brimetec.domain.navigation.GroupId
import java.util.ArrayList
import tv.oneplusone.core.ui.tv.navigation.DialogResultListener
import tv.oneplusone.qr_code.models.QRCodeScreenType

/** The routes the home screen's own screens ask of the home navigation. */
interface HomeRouterContract {
    fun showQrCodeScreen(screenType: QRCodeScreenType)
    fun showExitDialog()
    fun showAssetTypeDialog(assetType: Asset.AssetType)
    fun showInfoDialog(message: String?)
    fun showAge21SettingsDialog()
    fun showInfoDialogWithListener(message: String?, listener: DialogResultListener?)
    fun showSuperPowerQrDialog(screenType: QRCodeScreenType)
    fun showGenericErrorDialog(dialogResultListener: DialogResultListener)
    fun showChangeProfile()
    /**
     * navigate(destination) below forwards here, so a NavigationData sent under either name ends
     * up in this method.
     */
    fun verifyNavigationData(navigationData: NavigationData)
    fun showAccountReplenishmentDialog(data: AccountReplenishmentDialogData, listener: DialogResultListener?)
    fun showBalanceDialog(balance: String, listener: DialogResultListener?)
    /**
     * This has the same signature as GlobalRouterContract's startPurchase, but this interface does
     * not extend that one, so a class implementing both serves the two with one override.
     */
    fun startPurchase(productId: String, assetId: String)
    fun playVideo(fragmentId: Int)
    /**
     * openPlayer below reaches this with a null contentArea and a LivePlaybackData built from the
     * PlayerData's asset id, group id and title.
     */
    fun playLive(liveData: LivePlaybackData, origin: PlayEventOrigin?, contentArea: ContentArea?)
    fun showAnonymousAuth(loginNavigatorType: LoginNavigatorType, intent: RestoreIntent?)
    fun openChangePassword()
    fun openContentGroupByName(groupName: String)
    fun showErrorDialog(dialogResultListener: DialogResultListener, config: ErrorDialogConfig)
    /**
     * openMenu below passes a null listener.
     */
    fun showSideMenu(onDialogResultListener: DialogResultListener?)
    /**
     * openFilters below passes a fresh copy of its list, or null when it gets null.
     */
    fun openFilterResult(
        sourcePoint: SourcePoint,
        preSelectedSearchFilters: ArrayList<*>?,
        selectedPredefined: QuickFilter.Predefined?,
    )
    fun openGridAssetDetail(gridAssetDetailNavigationData: GridAssetDetailNavigationData, sharedView: View?)
    fun openMenuArea(menuArea: ContentArea)
    fun openCastAndCrew(castAndCrewNavigationData: CastAndCrewNavigationData)
    fun closeSideMenu()

    /** The profile settings screen came up from the side menu, which is then closed. */
    fun onProfileSettingsCreated() = closeSideMenu()

    /**
     * openLogin() below relies on this default, so its restore intent is null.
     */
    fun openLogin(loginType: LoginNavigatorType, restoreIntent: RestoreIntent? = null)
    /**
     * The GroupId overload below reaches this with the type UNDEFINED and isBazaar false.
     */
    fun openContentGroup(
        id: String,
        name: String?,
        projectId: Int,
        isContinueWatchingProject: Boolean,
        shouldOpenAll: Boolean,
        contentGroupType: ContentGroup.Type,
        isBazaar: Boolean,
    )
    fun showSubscriptionCallback(subscriptionCallbackType: SubscriptionCallbackType)

    fun showSuggestionPromoDialog()

    /** The gallery's names for the routes above. */
    fun openPlayer(data: PlayerData, origin: PlayEventOrigin? = null) =
        playLive(LivePlaybackData(data.assetId, data.groupId, data.title), origin, null)
    /**
     * Opens anonymous sign-in as LoginNavigatorType.Home and passes a non-null restore intent.
     */
    fun openRestore(restoreIntent: RestoreIntent) = showAnonymousAuth(LoginNavigatorType.Home, restoreIntent)
    fun openQrScreen(screenType: QRCodeScreenType) = showSuperPowerQrDialog(screenType)
    fun openSubscriptionDialog(fragment: DialogResultListener?) = showSuggestionPromoDialog()
    /**
     * A null message reaches showInfoDialog unchanged.
     */
    fun showError(message: String?) = showInfoDialog(message)
    fun openMenu() = showSideMenu(null)
    fun navigate(destination: NavigationData) = verifyNavigationData(destination)
    fun openAssetDetails(data: GridAssetDetailNavigationData) = openGridAssetDetail(data, null)
    /**
     * The list is copied into a new java.util.ArrayList; for example, listOf(a, b) becomes an
     * ArrayList [a, b].
     */
    fun openFilters(sourcePoint: SourcePoint, filters: List<*>?, predefined: QuickFilter.Predefined?) =
        openFilterResult(sourcePoint, filters?.let { ArrayList(it) }, predefined)
    fun openLogin() = openLogin(LoginNavigatorType.Undefined)
    /**
     * openContentGroup(g, "Films") becomes openContentGroup(g.value, "Films", 0, false, false,
     * ContentGroup.Type.UNDEFINED, false).
     */
    fun openContentGroup(
        groupId: GroupId,
        name: String?,
        projectId: Int = 0,
        isContinueWatchingProject: Boolean = false,
        shouldOpenAll: Boolean = false,
    ) = openContentGroup(groupId.value, name, projectId, isContinueWatchingProject, shouldOpenAll, ContentGroup.Type.UNDEFINED, false)
}
