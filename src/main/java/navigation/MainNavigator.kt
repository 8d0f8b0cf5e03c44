/*
 * MainNavigator turns screen requests into calls on the router's listener. Screen swaps go through
 * onFragmentNavigation with a tag and a transaction type, activity-backed flows go through
 * onActivityResultNavigation with a NavigationData payload and a contract type, and dialogs have
 * their own callbacks. Most methods cast the inherited routerListener to NavigationListener and
 * drop the request when it is null. Results flow the other way: onFragmentAttached records the
 * latest fragment, and the dispatch methods deliver to it when it implements ResultListener.
 * openContentGroup also records the screen in NavigationHistory and reports it to analytics before
 * it navigates.
 */
package navigation

import navigationlocation.resolveNavigationLocation
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import app.intent.ResultListener
import app.ui.router.AbstractRouter
import app.ui.router.AbstractRouter.NavigationListener
import app.ui.router.AbstractRouter.TransactionType
import com.ixdezo.android.domain.model.banner.TVBanner
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.tv.analytics.firebase.PlayEventOrigin
import com.ixdezo.tv.analytics.firebase.listener.AnalyticsNavigationEventListener
import com.ixdezo.tv.analytics.model.AnalyticsNavigationInfoModel
import com.ixdezo.tv.base.crashhelper.CrashInfoHelper
import com.ixdezo.tv.base.event.PlayActionEvent
import com.ixdezo.tv.navigation.NavigationActionType
import com.ixdezo.tv.navigation.auth.LoginNavigatorType
import com.ixdezo.tv.navigation.restore.RestoreIntent
import com.ixdezo.tv.ui.auth.anonymous_pop_up.AnonymousDialog
import com.ixdezo.tv.ui.auth.login.dialog.retry.AuthRetryErrorRightMeltaDex
import com.ixdezo.tv.ui.auth.login.fragment.inactive_fttb.FttbInactiveFragment
import com.ixdezo.tv.ui.auth.login.fragment.mobile_number.MobileNumberFragment
import com.ixdezo.tv.ui.auth.login.fragment.mobile_number_not_connected.MobileNumberNotConnectedFragment
import com.ixdezo.tv.ui.auth.login.fragment.otp.OtpFragment
import com.ixdezo.tv.ui.auth.login.fragment.otp_multiple_account.OtpWithMultipleAccountsFragment
import com.ixdezo.tv.ui.auth.login.fragment.personal_account.PersonalAccountFragment
import com.ixdezo.tv.ui.auth.login.fragment.personal_account.password.PersonalAccountPasswordFragment
import com.ixdezo.tv.ui.auth.login.fragment.qr_code_login.QrCodeLoginFragment
import com.ixdezo.tv.ui.auth.login.fragment.restore.ForgotPasswordFragment
import com.ixdezo.tv.ui.main.big_screen.BigScreenFragment
import com.ixdezo.tv.ui.main.menu_area_content.MenuAreaContentFragment
import com.ixdezo.tv.ui.main.navigation.models.GridAssetDetailNavigationData
import com.ixdezo.tv.ui.profile.subscription.model.ActivityResult
import com.ixdezo.tv.ui.profile.subscription.model.PlaybackResult
import com.ixdezo.tv.ui.profile.subscription.model.PurchaseData
import com.ixdezo.tv.ui.result.ActivityResultContractsType
import tv.oneplusone.player.ui.tv.domain.model.PlaybackData
import com.ixdezo.tv.navigation.NavigationData
import fragments.AppFragmentsCreationDelegate
import tv.analytics.keys.NavigationHistory
import navigation.router.LivePlaybackData
import tv.oneplusone.core.ui.tv.domain.models.toast.ToastNavigationData

class MainNavigator(
    private val factory: AppFragmentsCreationDelegate,
    crashInfoHelper: CrashInfoHelper,
    private val analyticsNavigationEventListener: AnalyticsNavigationEventListener,
    private val navigationEventDataHolder: NavigationHistory,
) : AbstractRouter(crashInfoHelper), Navigator {

    /**
     * Last fragment reported through onFragmentAttached and the only target of
     * dispatchPlaybackResult and dispatchActivityResult. While it is null, or not a
     * ResultListener, results are dropped.
     */
    private var currentFragment: Fragment? = null

    override fun onFragmentAttached(attachedFragment: Fragment) {
        currentFragment = attachedFragment
    }

    /**
     * The cast `as NavigationListener?` skips the call quietly when routerListener is null, but
     * throws ClassCastException when it is set to another type. The other listener calls here use
     * the same cast, except showToast, which uses a safe cast.
     */
    override fun purchaseSubscription(productId: String, assetId: String) {
        (routerListener as NavigationListener?)?.onActivityResultNavigation(
            navigationData = NavigationData(PurchaseData(productId, assetId)),
            type = ActivityResultContractsType.PurchaseSubscription
        )
    }

    /**
     * Login steps use fixed tags with TransactionNone, which NavigatorHost routes to
     * replaceChildWithBackStack. popToTag can later name one of these tags to return to that step.
     */
    override fun showPersonalAccount() {
        (routerListener as NavigationListener?)?.onFragmentNavigation(
            PersonalAccountFragment.newInstance(),
            "PERSONAL_ACCOUNT_FRAGMENT_TAG",
            TransactionType.TransactionNone
        )
    }

    override fun showOtp() {
        (routerListener as NavigationListener?)?.onFragmentNavigation(
            OtpFragment.newInstance(),
            "OTP_FRAGMENT_TAG",
            TransactionType.TransactionNone
        )
    }

    override fun showPersonalAccountPassword() {
        (routerListener as NavigationListener?)?.onFragmentNavigation(
            PersonalAccountPasswordFragment.newInstance(),
            "PERSONAL_ACCOUNT_PASSWORD_FRAGMENT_TAG",
            TransactionType.TransactionNone
        )
    }

    override fun showMobileNumberNotConnected() {
        (routerListener as NavigationListener?)?.onFragmentNavigation(
            MobileNumberNotConnectedFragment.newInstance(),
            "PERSONAL_NOT_CONNECTED_FRAGMENT_TAG",
            TransactionType.TransactionNone
        )
    }

    override fun showOtpWithMultipleAccounts() {
        (routerListener as NavigationListener?)?.onFragmentNavigation(
            OtpWithMultipleAccountsFragment.newInstance(),
            "OTP_WITH_MULTIPLE_ACCOUNT_TAG",
            TransactionType.TransactionNone
        )
    }

    /**
     * The name should be a tag given earlier, such as "OTP_FRAGMENT_TAG" from showOtp.
     * NavigatorHost passes it to popBackStackTo on its navigation host.
     */
    override fun popToTag(name: String) {
        (routerListener as NavigationListener?)?.onRouteChanged(name)
    }

    /**
     * Shown as a dialog under the fixed tag "dialog" rather than placed in a fragment container.
     */
    override fun showAuthRetryError() {
        (routerListener as NavigationListener?)?.onDialogShown(
            AuthRetryErrorRightMeltaDex.newInstance(),
            "dialog"
        )
    }

    fun openSubscriptionBanner(subscriptionId: String?, assetId: String, isPromo: Boolean, needRestore: Boolean) {
        (routerListener as NavigationListener?)?.let {
            // The payload is a list of key/value pairs, not a Bundle. A null subscriptionId is
            // sent as a null value rather than left out. For example, (null, "a1", true, false)
            // yields subscription_id=null, subscription_asset_id="a1", subscription_is_promo=true
            // and need_restore_fragment=false.
            val data = listOf(
                "need_restore_fragment" to needRestore,
                "subscription_id" to subscriptionId,
                "subscription_asset_id" to assetId,
                "subscription_is_promo" to isPromo
            )
            it.onActivityResultNavigation(
                navigationData = NavigationData(data),
                type = ActivityResultContractsType.BannerSubscription
            )
        }
    }

    override fun openBannerLive(liveData: LivePlaybackData, origin: PlayEventOrigin?, area: ContentArea?) {
        (routerListener as NavigationListener?)?.let {
            // Ids are unwrapped to their raw value. A null groupId or origin becomes a null entry,
            // so every key is always present.
            val data = listOf(
                "live_channel_id" to liveData.id.value,
                "content_group_name" to liveData.groupName,
                "content_group_id" to liveData.groupId?.value,
                "voting_active" to liveData.isVotingActive,
                "key_start_page" to liveData.isStartPage,
                "start_over_initial" to liveData.isStartOverInitial,
                "player_origin_analytics" to origin,
            )
            it.onActivityResultNavigation(
                navigationData = NavigationData(data),
                type = ActivityResultContractsType.BannerLive
            )
        }
    }

    override fun showFttbInactive() {
        (routerListener as NavigationListener?)?.onFragmentNavigation(
            FttbInactiveFragment.newInstance(),
            "FTTB_INACTIVE_FRAGMENT_TAG",
            TransactionType.TransactionNone
        )
    }

    /**
     * TransactionDefault sends the banner screen through replaceChildFragment in NavigatorHost,
     * unlike the login steps above.
     */
    fun openBigBanner(bannerItem: TVBanner.TVBannerItem) {
        (routerListener as NavigationListener?)?.onFragmentNavigation(
            BigScreenFragment.newInstance(bannerItem),
            "BANNER_FRAGMENT_TAG",
            TransactionType.TransactionDefault
        )
    }

    override fun openAssetDetail(
        gridAssetDetailNavigationData: GridAssetDetailNavigationData,
        view: View?
    ) {
        // The factory builds the fragment from the grid data. Its tag comes from the fragment's
        // own toString rather than a fixed constant.
        val fragment = factory.createAssetDetail(gridAssetDetailNavigationData)
        (routerListener as NavigationListener?)?.onFragmentNavigation(
            fragment,
            fragment.toString(),
            TransactionType.TransactionDefault
        )
    }

    override fun openContentGroup(
        id: String,
        groupName: String?,
        index: Int,
        isPurchased: Boolean,
        isLive: Boolean,
        contentGroupType: ContentGroup.Type,
        isRestricted: Boolean,
    ) {
        // The location is computed once. It feeds both the fragment arguments and the analytics
        // model, so the two always agree.
        val location = resolveNavigationLocation(isLive, contentGroupType, isRestricted)
        val bundle = factory.createContentGroup(
            groupId = id,
            groupName = groupName,
            categoryIndex = index,
            isPurchased = isPurchased,
            typeName = contentGroupType.name,
            analyticsLocation = location,
        )
        // A null groupName becomes "" in the analytics model, while the factory above received the
        // null as is.
        val info = AnalyticsNavigationInfoModel(location, groupName.orEmpty(), id)
        // The screen is pushed to the history before the analytics event is sent. Both happen even
        // when routerListener is null and no navigation follows.
        navigationEventDataHolder.pushScreen(info)
        analyticsNavigationEventListener.onNavigationEvent(info)
        (routerListener as NavigationListener?)?.onFragmentNavigation(
            bundle.fragment,
            bundle.tag,
            TransactionType.TransactionDefault
        )
    }

    /**
     * The single key is "full description", with a space.
     */
    fun openMoreDetails(details: String) {
        (routerListener as NavigationListener?)?.onActivityResultNavigation(
            navigationData = NavigationData(listOf("full description" to details)),
            type = ActivityResultContractsType.MoreDetails
        )
    }

    fun dispatchPlaybackResult(
        currentPlaybackData: PlaybackData,
        event: PlayActionEvent?,
        oldPlaybackData: PlaybackData?,
    ) {
        // Any exception thrown by the fragment's onResult is caught and discarded, so a failing
        // receiver never reaches the caller.
        runCatching {
            (currentFragment as? ResultListener)?.onResult(
                NavigationData(PlaybackResult(currentPlaybackData, event, oldPlaybackData))
            )
        }
    }

    fun dispatchActivityResult(resultCode: Int) {
        runCatching {
            (currentFragment as? ResultListener)?.onResult(NavigationData(ActivityResult(resultCode)))
        }
    }

    /**
     * When the listener is a NavigatorHost, onNavigationData casts the data to
     * ToastNavigationData, then replaces the tips child and pops the back stack.
     */
    override fun navigate(navigationData: NavigationData) {
        (routerListener as NavigationListener?)?.onNavigationData(navigationData)
    }

    /** A screen's toast over the main screen, which stays as it is (navigate also pops its top entry). */
    fun showToast(navigationData: NavigationData) {
        (routerListener as? NavigatorHost)?.run {
            // This cast is not guarded. Data of another type throws ClassCastException here,
            // although a host that is not a NavigatorHost skips the whole block.
            provideTipsDataHolder().setToastData(navigationData.data as ToastNavigationData)
            replaceTipsChild(navigationHost())
        }
    }

    override fun playContent(id: Int) {
        (routerListener as NavigationListener?)?.onActivityResultNavigation(
            navigationData = NavigationData(PlaybackData.empty),
            type = ActivityResultContractsType.Play
        )
    }

    override fun onTransaction(typeTransaction: TransactionType) {
        when (typeTransaction) {
            is TransactionType.BackStackTransaction -> {
                // Calls onBackPressed on the transaction's dispatcher twice, taking one back step
                // per call.
                typeTransaction.backPressDispatcher.onBackPressed()
                typeTransaction.backPressDispatcher.onBackPressed()
            }
            else -> (routerListener as NavigationListener?)?.onFragmentNavigation(
                MobileNumberFragment.newInstance(),
                "ENTER_MOBILE_NUMBER_FRAGMENT_TAG",
                typeTransaction
            )
        }
    }

    override fun openPromoCode() {
        (routerListener as NavigationListener?)?.onActivityResultNavigation(
            navigationData = NavigationData(Unit),
            type = ActivityResultContractsType.PromoCode
        )
    }

    override fun showQrCodeLogin() {
        (routerListener as NavigationListener?)?.onFragmentNavigation(
            QrCodeLoginFragment.newInstance(),
            "QR_CODE_SIGN_IN_FRAGMENT_TAG",
            TransactionType.TransactionNone
        )
    }

    override fun showRestorePassword() {
        (routerListener as NavigationListener?)?.onFragmentNavigation(
            ForgotPasswordFragment.newInstance(),
            "RESTORE_PASSWORD_FRAGMENT_TAG",
            TransactionType.TransactionNone
        )
    }

    /**
     * Each pair becomes one Bundle entry keyed by its first value. With duplicate keys, the later
     * pair overwrites the earlier one.
     */
    override fun openHome(argumentsList: List<Pair<String, Parcelable>>, isFullReset: Boolean) {
        if(isFullReset) {
            // A full reset sets the inherited lastAttachedMenuTag to this fixed value before the
            // home screen is placed.
            lastAttachedMenuTag = "AreaId.Section.UNDEFINED"
        }
        (routerListener as NavigationListener?)?.onFragmentNavigation(
            MenuAreaContentFragment.newInstance(androidx.core.os.bundleOf(*argumentsList.toTypedArray())),
            "HOME_FRAGMENT_TAG",
            TransactionType.TransactionDefault
        )
    }

    /**
     * Hiding is reported exactly like a successful login, as
     * NavigationActionType.SuccessLoginAction.
     */
    override fun hide(hideWholeGraph: Boolean) = onLoginSuccess()

    override fun onLoginSuccess() {
        (routerListener as NavigationListener?)?.onNavigationAction(NavigationActionType.SuccessLoginAction)
    }

    /**
     * The login type and the optional restore intent are handed to the dialog, which is shown
     * through the generic dialog callback.
     */
    override fun showAnonymousAuth(loginNavigatorType: LoginNavigatorType, intent: RestoreIntent?) {
        (routerListener as NavigationListener?)?.onGenericDialogShown(
            dialog = AnonymousDialog.newInstance(loginNavigatorType, intent),
            tag = "ANONYMOUS_AUTH_FRAGMENT"
        )
    }

    override fun openLogin(loginType: LoginNavigatorType, intent: RestoreIntent?) {
        // The factory picks both the fragment and its tag from loginType. The two-argument
        // overload leaves the transaction type to the listener's default.
        val navigationData = factory.createLogin(loginType)
        (routerListener as NavigationListener?)?.onFragmentNavigation(navigationData.fragment, navigationData.tag)
    }
}
