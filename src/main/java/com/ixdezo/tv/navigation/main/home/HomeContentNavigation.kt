/*
 * Routes navigation for the home screen in three ways: screens are added through the child router,
 * dialogs are shown and activities are launched for a result through the router listener, and area
 * roots are placed straight into the detail pane's FragmentManager. Fragments are recorded in one
 * stack per area, keyed by the current area uuid. The current area uuid is stored in BaseRouter.
 * The fragment on top of a stack becomes detailFragment, and activity results, playback results,
 * focus requests and some dialog results go to it. showDetailArea creates an area's stack and must
 * run before onFragmentAttached can record anything for that area. It only commits once
 * setDetailFragmentManagerContract has supplied a manager. Most openings first report an analytics
 * navigation event and then show the screen.
 */
package com.ixdezo.tv.navigation.main.home

import app.advertising.AdvertisingDownloadsQrCodeDialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import areaevent.AreaNavigationEvent
import classtag.toTag
import closetips.CloseTipsDataHolder
import com.ixdezo.android.domain.model.SuperPowerState2DialogData
import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.billing.AccountReplenishmentDialogData
import com.ixdezo.android.domain.model.billing.PromoThankYouPageData
import com.ixdezo.android.domain.model.billing.SubscriptionCallbackType
import com.ixdezo.android.domain.model.billing.ThankYouPageData
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.android.domain.model.filter.QuickFilter
import com.ixdezo.tv.R
import com.ixdezo.tv.analytics.firebase.PlayEventOrigin
import com.ixdezo.tv.analytics.firebase.listener.AnalyticsNavigationEventListener
import com.ixdezo.tv.analytics.firebase.listener.NavigationTypeLocation
import com.ixdezo.tv.analytics.model.AnalyticsNavigationInfoModel
import com.ixdezo.tv.base.crashhelper.CrashInfoHelper
import com.ixdezo.tv.base.event.PlayActionEvent
import com.ixdezo.tv.compose.ComposeDialogFragment
import com.ixdezo.tv.navigation.auth.LoginNavigatorType
import com.ixdezo.tv.navigation.back_press_handler.home.GridBackPressListener
import com.ixdezo.tv.navigation.main.GlobalRouterContract
import com.ixdezo.tv.navigation.restore.RestoreIntent
import com.ixdezo.tv.ui.auth.anonymous_pop_up.AnonymousDialog
import com.ixdezo.tv.ui.auth.changePassword.ChangeAuthPasswordFragment
import com.ixdezo.tv.ui.auth.login.fragment.restore.ForgotPasswordFragment
import com.ixdezo.tv.ui.child_profile.ChangeProfileFragment
import com.ixdezo.tv.ui.crew.CastAndCrewNavigationData
import com.ixdezo.tv.ui.details.assetDetails.more_info.navigation_models.AssetMoreInfoModel
import com.ixdezo.tv.ui.error.dialog.GeneralErrorPopupDialog
import com.ixdezo.tv.ui.error.dialog.ServerErrorPopupDialog
import com.ixdezo.tv.ui.filters.SourcePoint
import com.ixdezo.tv.ui.live.peltavio.PeltaVioFragment
import com.ixdezo.tv.ui.live.peltavio.PeltaVioNavigationData
import com.ixdezo.tv.ui.main.browser.MenuAreaFragmentNavigationData
import com.ixdezo.tv.ui.main.browser.MenuAreaFragmentFactory
import com.ixdezo.tv.ui.main.browser.menu.pinned_menu.PinnedMenuFragment
import com.ixdezo.tv.ui.main.browser.menu.side_menu.SideMenuDialog
import com.ixdezo.tv.ui.details.assetDetails.AssetDetailsGridFragment
import com.ixdezo.tv.ui.main.grid.HomeGridFragment
import com.ixdezo.tv.ui.main.home.ExitAppDialog
import com.ixdezo.tv.ui.main.menu_area_content.MenuAreaContentFragment
import com.ixdezo.tv.ui.main.navigation.models.GridAssetDetailNavigationData
import com.ixdezo.tv.ui.profile.qr_code.dialog.AbstractQRCodeDialog
import com.ixdezo.tv.ui.profile.qr_code.fragment.AbstractQRCodeFragment
import com.ixdezo.tv.ui.profile.qr_code.fragment.QRCodeFragmentInjector
import com.ixdezo.tv.ui.profile.subscription.list.callback_screen.SubscriptionCallbackMeFragment
import com.ixdezo.tv.ui.profile.subscription.model.ActivityResult
import com.ixdezo.tv.ui.profile.subscription.model.PlaybackResult
import com.ixdezo.tv.ui.profile.subscription.model.PurchaseData
import com.ixdezo.tv.ui.profile.subscription.promo.PromoThankYouPageDialog
import com.ixdezo.tv.ui.profile.subscription.promo.SuperPowerState2Dialog
import com.ixdezo.tv.ui.profile.subscription.purchase.info.InfoDialog
import com.ixdezo.tv.ui.profile.subscription.purchase.info.SuggestionPromoDialog
import com.ixdezo.tv.ui.restricted_content.AskPinCodeFragment
import com.ixdezo.tv.ui.result.ActivityResultContractsType
import com.ixdezo.tv.ui.search.SearchFragment
import com.ixdezo.tv.ui.settings.preferences.age_verification.Age21SettingsChooseDialog
import com.ixdezo.tv.util.extension.popToRoot
import com.ixdezo.tv.util.extension.isTrackable
import com.ixdezo.tv.util.focus_helper.ComposeFragmentIndicator
import com.ixdezo.tv.util.focus_helper.FragmentWithNonBasicFocus
import contentarea.ContentAreaStackHolder
import detailcontract.FragmentManagerContract
import navigation.router.LivePlaybackData
import tv.oneplusone.core.ui.tv.navigation.DialogResultListener
import app.ui.errordialog.ErrorDialogConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import com.ixdezo.tv.navigation.NavigationData
import tv.analytics.keys.NavigationHistory
import navigationlocation.resolveNavigationLocation
import qrcode.dialog.AccountReplenishmentQRCodeDialog
import tv.navigation.restore.RestoreIntentHolder
import resultreceiver.NavigationResultReceiver
import routing.BaseRouter
import routing.BaseRouter.RouterListener
import fragments.AppFragmentsCreationDelegate
import tv.info.fragments.ServiceInfoFragment
import tv.info.fragments.BalanceInfoFragment
import com.ixdezo.tv.ui.profile.qr_code.dialog.super_power_b2b.CoordinatorQRCodeDialog
import tv.oneplusone.player.ui.tv.domain.model.PlaybackData
import tv.oneplusone.qr_code.models.QRCodeScreenType
import tv.oneplusone.ui.menu.ui.model.OpenMenuItemEvent
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Implements HomeRouterContract on top of BaseRouter, which holds the child router, the router
 * listener and the current area uuid. It also observes a lifecycle so that onDestroy can cancel
 * its coroutine scopes.
 */
class HomeContentNavigation(
    private val context: Context,
    private val factory: AppFragmentsCreationDelegate,
    private val menuNavigationFactory: MenuAreaFragmentFactory,
    private val contentAreaStackHolder: ContentAreaStackHolder,
    private val restoreIntentHolder: RestoreIntentHolder,
    private val closeTipsDataHolder: CloseTipsDataHolder,
    private val navigationEventDataHolder: NavigationHistory,
    private val analyticsNavigationEventListener: AnalyticsNavigationEventListener,
    crashInfoHelper: CrashInfoHelper,
) : BaseRouter(crashInfoHelper), HomeRouterContract, DefaultLifecycleObserver {
    /**
     * Each scope has its own SupervisorJob, so one failed child does not cancel its siblings.
     * onDestroy cancels both scopes.
     */
    private val mainNavigatorScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val backgroundNavigatorScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Maps an area uuid to the fragments recorded for that area, oldest first. Index 0 holds the
     * area root placed by showDetailArea. Later entries are appended by onFragmentAttached and
     * taken off by popCurrentFragment.
     */
    private val fragmentStackMap = LinkedHashMap<String, MutableList<Fragment>>()
    /**
     * The screen that navigation results, focus requests and some dialog results are sent to. It
     * is usually the top of the current area's stack, and it is null after resetToHome.
     */
    private var detailFragment: Fragment? = null
    /**
     * Supplies the detail pane's FragmentManager. It is null until set, and showDetailArea drops
     * it when that manager reports it is destroyed.
     */
    private var detailFragmentManagerContract: FragmentManagerContract? = null
    private var gridBackPressListener: GridBackPressListener? = null

    /**
     * Counts the side-menu requests ignored while the menu is marked open. showSideMenu resets it
     * each time it shows the menu.
     */
    private var menuCounter = 0
    private var isMenuOpen = false

    /**
     * The previous area selection, which trackAreaTransition compares with the next one. It starts
     * as Initial, so the first selection only updates the navigation history and sends no event.
     */
    private var lastAttachedArea: AreaNavigationEvent = AreaNavigationEvent.Initial
    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
    }

    /**
     * Hands this router to the fragment through the injector before the child router adds it. With
     * no child router, nothing is shown and no error is raised.
     */
    override fun showQrCodeScreen(screenType: QRCodeScreenType) {
        val fragment = AbstractQRCodeFragment.newInstance(screenType)
        QRCodeFragmentInjector.injectNavigation(fragment, this)

        getChildRouter()?.let { childRouter ->
            childRouter.addFragment(
                fragment = fragment,
                tag = fragment::class.toTag(),
            )
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)
    }

    /**
     * The exit dialog's result reaches detailFragment only when that fragment implements
     * DialogResultListener. Otherwise no listener is passed.
     */
    override fun showExitDialog() {
        (getRouterListener() as RouterListener?)?.showDialogForResult(
            screen = ExitAppDialog(),
            tag = "dialog",
            onResultListener = detailFragment as? DialogResultListener,
        )
    }

    override fun showAssetTypeDialog(assetType: Asset.AssetType) {
        (getRouterListener() as RouterListener?)?.showDialog(
            dialog = createInfoDialog(assetType),
            dialogTag = "dialog",
        )
    }

    override fun showInfoDialog(message: String?) {
        (getRouterListener() as RouterListener?)?.showDialog(
            dialog = InfoDialog.newInstance(message, false),
            dialogTag = "dialog",
        )
    }

    override fun showSuggestionPromoDialog() {
        (getRouterListener() as RouterListener?)?.showDialog(
            dialog = SuggestionPromoDialog.newInstance(),
            dialogTag = "dialog",
        )
    }

    override fun showAge21SettingsDialog() {
        (getRouterListener() as RouterListener?)?.showDialog(
            dialog = Age21SettingsChooseDialog.newInstance(),
            dialogTag = Age21SettingsChooseDialog::class.toTag(),
        )
    }

    override fun showInfoDialogWithListener(
        message: String?,
        listener: DialogResultListener?,
    ) {
        (getRouterListener() as RouterListener?)?.let { router ->
            router.showDialog(
                // The listener is passed with the dialog, so the first result already reaches it.
                dialog = InfoDialog.newInstance(message, false),
                dialogTag = "dialog",
                dialogResultListener = listener,
            )
        }
    }

    /**
     * The when is checked before any router listener is looked up, so an unsupported screen type
     * throws IllegalStateException even when no listener is attached. Each supported type is shown
     * under the tag of a different class.
     */
    override fun showSuperPowerQrDialog(screenType: QRCodeScreenType) {
        when (screenType) {
            is QRCodeScreenType.SuperPowerErrorUnavailable110 -> {
                (getRouterListener() as RouterListener?)?.showDialog(
                    dialog = AbstractQRCodeDialog.newInstance(screenType),
                    dialogTag = ServiceInfoFragment::class.toTag(),
                )
            }

            is QRCodeScreenType.SuperPowerErrorUnavailable126 -> {
                (getRouterListener() as RouterListener?)?.showDialog(
                    dialog = AbstractQRCodeDialog.newInstance(
                        screenType,
                        BalanceInfoFragment.newInstance(screenType.value.orEmpty()),
                    ),
                    dialogTag = BalanceInfoFragment::class.toTag(),
                )
            }

            is QRCodeScreenType.SuperPowerB2B -> {
                (getRouterListener() as RouterListener?)?.showDialog(
                    dialog = AbstractQRCodeDialog.newInstance(screenType),
                    dialogTag = CoordinatorQRCodeDialog::class.toTag(),
                )
            }

            else -> error("Unsupported screen type")
        }
    }

    override fun showGenericErrorDialog(dialogResultListener: DialogResultListener) {
        (getRouterListener() as RouterListener?)?.let { router ->
            router.showDialogForResult(
                screen = ServerErrorPopupDialog.create(),
                tag = "dialog",
                onResultListener = dialogResultListener,
            )
        }
    }

    /**
     * The tag is the class's toString() form, which starts with "class ". It is not the toTag()
     * form that the other screens use.
     */
    override fun showChangeProfile() {
        val changeProfileFragment = ChangeProfileFragment()
        getChildRouter()?.let { childRouter ->
            childRouter.addFragment(
                fragment = changeProfileFragment,
                tag = ChangeProfileFragment::class.java.toString(),
            )
        }
    }

    /**
     * When the current area has no stack (after resetToHome, for instance), the fragment is not
     * recorded. It still becomes the result target.
     */
    override fun onFragmentAttached(attachedFragment: Fragment) {
        val stackList: MutableList<Fragment>? = fragmentStackMap[getCurrentAreaUuid()]
        stackList?.add(attachedFragment)
        detailFragment = attachedFragment
    }

    /**
     * Clears every area stack and sets the area uuid to an id that no area stack is created for
     * here. onFragmentAttached then records nothing until showDetailArea or setSearchArea gives an
     * area a stack.
     */
    fun resetToHome() {
        clearFragmentStacks()
        detailFragment = null
        setCurrentAreaUuid("AreaId.Section.UNDEFINED")
    }

    fun openAssetMoreInfo(details: AssetMoreInfoModel) {
        // Throws when no child router is attached, whereas openSearch and similar methods silently
        // do nothing in that case.
        if (getChildRouter() == null) {
            throw GlobalRouterContract.ChildRouterListenerNull
        }
        val fragment = createAssetMoreInfoFragment(details)

        getChildRouter()?.let { childRouter ->
            childRouter.addFragment(
                fragment = fragment,
                tag = fragment.javaClass.toString(),
            )
        }
    }

    fun showThankYouPage(
        data: ThankYouPageData,
        listener: DialogResultListener?,
    ) {
        // Only the promo and super-power data types have a dialog. Any other ThankYouPageData
        // throws IllegalStateException before anything is shown.
        val dialog: ComposeDialogFragment = when (data) {
            is PromoThankYouPageData -> PromoThankYouPageDialog.newInstance(data)
            is SuperPowerState2DialogData -> SuperPowerState2Dialog.newInstance(data)
            else -> error("Unsupported screen type")
        }
        (getRouterListener() as RouterListener?)?.showDialogForResult(
            screen = dialog,
            tag = "dialog",
            onResultListener = listener,
        )
    }

    fun openAskPinCode(openMenuItemEvent: OpenMenuItemEvent) {
        (getRouterListener() as RouterListener?)?.let { router ->
            val bundle = Bundle().apply {
                // The whole menu event is parcelled under this key for the PIN dialog to read
                // back.
                putParcelable("AskPinCodeDataTag", openMenuItemEvent)
            }
            // No result listener is passed here, unlike the other dialogs shown for a result.
            router.showDialogForResult(
                screen = AskPinCodeFragment.newInstance(bundle),
                tag = "dialog",
            )
        }
    }

    /**
     * Cancelling the scopes cancels any coroutine still running in them. This is the only
     * lifecycle callback here that does more than delegate to its default.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        with(mainNavigatorScope) { cancel() }
        with(backgroundNavigatorScope) { cancel() }
    }

    /**
     * Only checks that a router listener is attached, throwing ChildRouterListenerNull if it is
     * not. The navigation data itself is not inspected.
     */
    override fun verifyNavigationData(navigationData: NavigationData) {
        if (getRouterListener() == null) {
            throw GlobalRouterContract.ChildRouterListenerNull
        }
    }

    /**
     * The replenishment content is built from data and wrapped in the shared QR dialog as its
     * AccountReplenishment screen type.
     */
    override fun showAccountReplenishmentDialog(
        data: AccountReplenishmentDialogData,
        listener: DialogResultListener?,
    ) {
        (getRouterListener() as RouterListener?)?.let { router ->
            router.showDialogForResult(
                screen = AbstractQRCodeDialog.newInstance(
                    QRCodeScreenType.AccountReplenishment,
                    AccountReplenishmentQRCodeDialog.newInstance(data),
                ),
                tag = "dialog",
                onResultListener = listener,
            )
        }
    }

    override fun showBalanceDialog(
        balance: String,
        listener: DialogResultListener?,
    ) {
        (getRouterListener() as RouterListener?)?.let { router ->
            router.showDialogForResult(
                screen = createAccountReplenishmentDialog(balance),
                tag = "dialog",
                onResultListener = listener,
            )
        }
    }

    /**
     * Throws before launching when there is no router listener. The product and asset ids travel
     * together as one PurchaseData in the launch.
     */
    override fun startPurchase(
        productId: String,
        assetId: String,
    ) {
        if (getRouterListener() == null) {
            throw GlobalRouterContract.ChildRouterListenerNull
        }
        (getRouterListener() as RouterListener?)?.let { router ->
            router.launchForResult(
                navigationData = NavigationData(PurchaseData(productId, assetId)),
                type = ActivityResultContractsType.PurchaseSubscription,
            )
        }
    }

    /**
     * Launches the Play contract with empty playback data. The fragmentId argument does not change
     * what is launched.
     */
    override fun playVideo(fragmentId: Int) {
        if (getRouterListener() == null) {
            throw GlobalRouterContract.ChildRouterListenerNull
        }
        (getRouterListener() as RouterListener?)?.let { router ->
            router.launchForResult(
                navigationData = NavigationData(
                    PlaybackData.empty,
                ),
                type = ActivityResultContractsType.Play,
            )
        }
    }

    override fun playLive(
        liveData: LivePlaybackData,
        origin: PlayEventOrigin?,
        contentArea: ContentArea?,
    ) {
        // The listener check comes before the analytics call, so a missing listener sends no
        // event.
        if (getRouterListener() == null) {
            throw GlobalRouterContract.ChildRouterListenerNull
        }
        // The navigation event is reported before the player is launched.
        sendNavigationAnalytics(liveData, contentArea)

        (getRouterListener() as RouterListener?)?.let { router ->
            router.launchForResult(
                navigationData = NavigationData(
                    listOf(
                        "live_channel_id" to liveData.id.value,
                        "content_group_name" to liveData.groupName,
                        "content_group_id" to liveData.groupId?.value,
                        "voting_active" to liveData.isVotingActive,
                        "KEY_NEED_LOGIN_TIPS_DIALOG" to liveData.needLoginTipsDialog,
                        "key_start_page" to liveData.isStartPage,
                        "start_over_initial" to liveData.isStartOverInitial,
                        "player_origin_analytics" to origin,
                    ),
                ),
                type = ActivityResultContractsType.PlayLive,
            )
        }
    }

    /**
     * Chooses one of three events. With a content area, the let returns Unit and never null, so
     * the fallback branch runs only when contentArea is null. For example, no area and no group id
     * report PROMOZONE, with the group name as both group and id. No area but a group id "g1"
     * reports CONTENT_GROUP with contentGroupId "g1". An area that is not trackable reports
     * nothing.
     */
    private fun sendNavigationAnalytics(
        data: LivePlaybackData,
        contentArea: ContentArea?,
    ) {
        val contentGroupId = data.groupId?.value
        contentArea?.let {
            if (contentArea.isTrackable()) {
                // In this branch the content group id field carries the group name, not the group
                // id.
                analyticsNavigationEventListener.onNavigationEvent(
                    AnalyticsNavigationInfoModel(
                        location = NavigationTypeLocation.CONTENT_GROUP,
                        contentGroup = contentArea.label,
                        contentItem = data.id.value,
                        contentGroupId = data.groupName,
                    ),
                )
            }
        } ?: if (contentGroupId.isNullOrEmpty()) {
            analyticsNavigationEventListener.onNavigationEvent(
                AnalyticsNavigationInfoModel(
                    location = NavigationTypeLocation.PROMOZONE,
                    contentGroup = data.groupName,
                    contentItem = data.id.value,
                    contentGroupId = data.groupName,
                ),
            )
        } else {
            analyticsNavigationEventListener.onNavigationEvent(
                AnalyticsNavigationInfoModel(
                    location = NavigationTypeLocation.CONTENT_GROUP,
                    contentGroup = data.groupName,
                    contentItem = data.id.value,
                    contentGroupId = contentGroupId,
                ),
            )
        }
    }

    /**
     * Shown under its own tag rather than the shared "dialog" tag, and with no result listener.
     */
    override fun showAnonymousAuth(
        loginNavigatorType: LoginNavigatorType,
        intent: RestoreIntent?,
    ) {
        (getRouterListener() as RouterListener?)?.showDialogForResult(
            screen = AnonymousDialog.newInstance(loginNavigatorType, intent),
            tag = "ANONYMOUS_AUTH_FRAGMENT",
        )
    }

    /**
     * Not added to the back stack, so Back does not return past it through the back stack.
     */
    override fun openChangePassword() {
        getChildRouter()?.addFragment(
            fragment = ChangeAuthPasswordFragment(),
            tag = ChangeAuthPasswordFragment::class.toTag(),
            isAddToBackStack = false,
        )
    }

    fun showAdvertisingDownloadsDialog(listener: DialogResultListener?) {
        (getRouterListener() as RouterListener?)?.showDialogForResult(
            screen = AbstractQRCodeDialog.newInstance(
                QRCodeScreenType.AdvertisingDownloads,
            ),
            tag = AdvertisingDownloadsQrCodeDialog::class.toTag(),
            onResultListener = listener,
        )
    }

    /**
     * A fresh fragment has no tag until it is added, so "Search" is the tag used here.
     */
    fun openSearch() {
        with(SearchFragment()) {
            getChildRouter()?.addFragment(
                fragment = this,
                tag = this.tag ?: "Search",
            )
        }
    }

    fun openRestorePassword() {
        getChildRouter()?.addFragment(
            fragment = ForgotPasswordFragment.newInstance(),
            tag = "RESTORE_PASSWORD_FRAGMENT_TAG",
            isAddToBackStack = false,
        )
    }

    /**
     * The factory supplies both the fragment and its tag, and fragment() is called only when the
     * child router is present.
     */
    override fun openContentGroupByName(groupName: String) {
        with(factory.createGroupScreen(groupName)) {
            getChildRouter()?.addFragment(
                fragment = fragment(),
                tag = screenTag(),
            )
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
    }

    override fun showErrorDialog(
        dialogResultListener: DialogResultListener,
        config: ErrorDialogConfig,
    ) {
        val dialog = GeneralErrorPopupDialog.create(config)
        (getRouterListener() as RouterListener?)?.showDialogForResult(
            screen = dialog,
            tag = "dialog",
            onResultListener = dialogResultListener,
        )
    }

    /**
     * The flags are updated after the show call even when no router listener was attached to show
     * the dialog.
     */
    override fun showSideMenu(onDialogResultListener: DialogResultListener?) {
        // While the menu is open, only every sixth request shows it again
        if (isMenuOpen && menuCounter >= 5 || !isMenuOpen) {
            (getRouterListener() as RouterListener?)?.showDialogForResult(
                screen = SideMenuDialog.newInstance(),
                tag = "SIDE_MENU_DIALOG",
                onResultListener = onDialogResultListener,
            )
            isMenuOpen = true
            menuCounter = 0
        } else if (isMenuOpen) {
            menuCounter++
        }
    }

    fun showDetailArea(event: AreaNavigationEvent.AreaSelected) {
        // When the detail fragment manager answers true to isDestroyed(), the contract is dropped and this
        // selection is ignored. Later calls pass this check but commit no transaction until
        // setDetailFragmentManagerContract supplies a manager again. They still update the current
        // area and its stack.
        if (detailFragmentManagerContract != null &&
            detailFragmentManagerContract?.provideFragmentManager()?.isDestroyed() == true
        ) {
            detailFragmentManagerContract = null
            return
        }
        // The area uuid serves as the fragment tag, the back-stack entry name and the stack key.
        // popArea relies on the entry name matching the current area uuid.
        val tag = event.area.uuid
        val menuDetailFragment = menuNavigationFactory.createFragment(
            MenuAreaFragmentNavigationData(event.area, event.needRequestContentAreaInfo),
        )

        // Pops the detail pane back to its root before the new area is placed, so earlier areas
        // leave the back stack.
        if (event.clearBackStack) {
            detailFragmentManagerContract?.let { contract ->
                contract.provideFragmentManager()?.popToRoot()
            }
        }

        // The previous selection is read before lastAttachedArea is overwritten. If the order were
        // reversed, the transition would compare the event with itself.
        trackAreaTransition(lastAttachedArea, event)
        lastAttachedArea = event

        // Without a fragment manager, no transaction is committed, but the area uuid, its stack
        // and detailFragment are still updated below.
        detailFragmentManagerContract?.provideFragmentManager()?.let { fragmentManager ->
            fragmentManager.beginTransaction()
                .apply {
                    // Reordering is allowed so the fragment manager may optimise the replace and
                    // its back-stack record together.
                    setReorderingAllowed(true)
                    replace(R.id.fl_detail_menu, menuDetailFragment, tag)
                    addToBackStack(tag)
                }
                .commit()
        }

        setCurrentAreaUuid(tag)

        // A fresh list replaces any earlier stack for this area, so selecting an area again
        // discards the screens recorded for it.
        fragmentStackMap[getCurrentAreaUuid()] = mutableListOf()
        fragmentStackMap[getCurrentAreaUuid()]?.add(0, menuDetailFragment)
        detailFragment = menuDetailFragment

        (menuDetailFragment as? HomeGridFragment)?.let {
            // requireArguments throws when the grid fragment has no arguments. This code runs
            // outside any runCatching.
            val arguments = it.requireArguments()
            // API 33 added the typed getParcelable overload. Older versions use the deprecated
            // form and a safe cast, which yields null for a value of another type.
            val contentArea = if (Build.VERSION.SDK_INT >= 33) {
                arguments.getParcelable("contentArea", ContentArea::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments.getParcelable<Parcelable>("contentArea") as? ContentArea
            }
            // Restarts the content-area stack from this grid's area, unlike openMenuArea, which
            // pushes onto it.
            contentAreaStackHolder.resetTo(contentArea?.areaId ?: "")
        }
    }

    override fun openFilterResult(
        sourcePoint: SourcePoint,
        preSelectedSearchFilters: ArrayList<*>?,
        selectedPredefined: QuickFilter.Predefined?,
    ) {
        val filterResultScreen = factory.createFilterResultScreen(
            sourcePoint = sourcePoint,
            preSelectedFilters = preSelectedSearchFilters,
            selectedPredefined = selectedPredefined,
        )

        // The when has no else branch, so these three SourcePoint types must cover every case. A
        // search reports its query as both the group and the item.
        val navigationType = when (sourcePoint) {
            is SourcePoint.ContentArea ->
                AnalyticsNavigationInfoModel(
                    location = NavigationTypeLocation.NAVIGATOR,
                    contentGroup = sourcePoint.name,
                    contentItem = sourcePoint.id,
                )

            is SourcePoint.ContentGroup ->
                AnalyticsNavigationInfoModel(
                    location = NavigationTypeLocation.CONTENT_GROUP,
                    contentGroup = sourcePoint.name,
                    contentItem = sourcePoint.id,
                )

            is SourcePoint.Search ->
                AnalyticsNavigationInfoModel(
                    location = NavigationTypeLocation.NAVIGATOR,
                    contentGroup = sourcePoint.query,
                    contentItem = sourcePoint.query,
                )
        }
        analyticsNavigationEventListener.onNavigationEvent(navigationType)
        // Replaces the child router's current screen instead of adding over it, under the fixed
        // tag "FilterResult".
        getChildRouter()?.replaceFragment(
            fragment = filterResultScreen.fragment(),
            tag = "FilterResult",
        )
    }

    override fun openGridAssetDetail(
        gridAssetDetailNavigationData: GridAssetDetailNavigationData,
        sharedView: View?,
    ) {
        // The check throws before the factory or analytics run, so a missing child router creates
        // no fragment and sends no event.
        if (getChildRouter() == null) {
            throw GlobalRouterContract.ChildRouterListenerNull
        }
        factory.createAssetDetailFragment(gridAssetDetailNavigationData).let { fragment ->
            val navigationData = AnalyticsNavigationInfoModel(
                location = gridAssetDetailNavigationData.navigationTypeLocation,
                contentGroup = gridAssetDetailNavigationData.contentGroupProvider,
                contentItem = gridAssetDetailNavigationData.id.value,
                contentGroupId = gridAssetDetailNavigationData.contentGroupId,
            )
            analyticsNavigationEventListener.onNavigationEvent(
                navigationData,
            )

            // The tag comes from the fragment instance's toString(). No back-stack entry is added,
            // so navigateBack removes this screen with its own transaction.
            getChildRouter()?.let { childRouter ->
                childRouter.addFragment(
                    fragment = fragment,
                    tag = fragment.toString(),
                    isAddToBackStack = false,
                )
            }
        }
    }

    /**
     * The new fragment has no tag yet, so it is added as "Gallery". A grid fragment also pushes
     * its content area, which popCurrentFragment pops again when that grid leaves the stack.
     */
    override fun openMenuArea(menuArea: ContentArea) {
        val menuAreaFragment = menuNavigationFactory.createFragment(
            MenuAreaFragmentNavigationData(menuArea),
        )
        getChildRouter()?.addFragment(
            fragment = menuAreaFragment,
            tag = menuAreaFragment.tag ?: "Gallery",
        )
        (menuAreaFragment as? HomeGridFragment)?.let {
            val arguments = it.requireArguments()
            val contentArea = if (Build.VERSION.SDK_INT >= 33) {
                arguments.getParcelable("contentArea", ContentArea::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments.getParcelable<Parcelable>("contentArea") as? ContentArea
            }
            contentAreaStackHolder.push(contentArea?.areaId ?: "")
        }
    }

    /**
     * After an earlier selection, a move to an area not in the menu first stores the previous
     * area's info in the history, and then an event is sent for the new area. After Initial, only
     * the history is updated with the new area's info.
     */
    private fun trackAreaTransition(
        before: AreaNavigationEvent,
        after: AreaNavigationEvent.AreaSelected,
    ) {
        if (before is AreaNavigationEvent.AreaSelected) {
            if (after.area.notInMenu) {
                navigationEventDataHolder.update(before.navigationInfo)
            }
            analyticsNavigationEventListener.onNavigationEvent(after.navigationInfo)
        } else {
            navigationEventDataHolder.update(after.navigationInfo)
        }
    }

    fun openPeltaVio(data: PeltaVioNavigationData) {
        getChildRouter()?.addFragment(
            fragment = PeltaVioFragment.newInstance(data),
            tag = "MATCH_CENTER_FRAGMENT_TAG",
            isAddToBackStack = false,
        )
    }

    /**
     * The pinned menu is replaced without a back-stack entry. The content container is then
     * replaced in a second transaction that is added to the back stack, so Back reverts only the
     * content.
     */
    fun showPinnedMenu(
        contract: FragmentManagerContract,
        bundle: Bundle,
    ) {
        contract.provideFragmentManager()?.beginTransaction()?.apply {
            replace(
                R.id.fl_pinned_menu,
                PinnedMenuFragment.newInstance(),
                "PINNED_MENU_FRAGMENT_TAG",
            )
            commit()
        }

        showMenuAreaContent(contract, bundle)
    }

    /**
     * Only the flag is cleared. The next showSideMenu call therefore shows the menu and resets the
     * counter.
     */
    override fun closeSideMenu() {
        isMenuOpen = false
    }

    /** Closes the dialogs the host shows, the side menu included (so the next showSideMenu opens it at once). */
    fun dismissDialogs() {
        isMenuOpen = false
        // childFragmentManager throws while a fragment is not attached, hence the isAdded check. A
        // host that is neither an activity nor a fragment has no dialogs dismissed.
        when (val host = getRouterListener()) {
            is FragmentActivity -> dismissDialogsIn(host.supportFragmentManager)
            is Fragment -> if (host.isAdded) dismissDialogsIn(host.childFragmentManager)
        }
    }

    /** After an order goes through, the dialogs over the target screen (its own and the host's) close. */
    fun closeSubscriptionDialog(target: Fragment) {
        if (target.isAdded) dismissDialogsIn(target.childFragmentManager)
        dismissDialogs()
    }

    /**
     * Only dialogs directly in this manager are dismissed. Dismissing while allowing state loss
     * also works after the host's state has been saved.
     */
    private fun dismissDialogsIn(fragmentManager: FragmentManager) {
        fragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismissAllowingStateLoss() }
    }

    /** The screen shown again becomes the one that navigation results and focus go to. */
    fun setResultTarget(target: Fragment) {
        detailFragment = target
    }

    /** The area the next screens (search, peltavio) are recorded under; it gets a stack if it has none. */
    fun setSearchArea(areaUuid: String) {
        // getOrPut keeps an existing stack for the area and creates an empty one only when the
        // area has none.
        setCurrentAreaUuid(areaUuid)
        fragmentStackMap.getOrPut(areaUuid) { mutableListOf() }
    }

    /** A message to the user, in the info dialog. */
    fun showMessage(message: String) = showInfoDialog(message)

    /**
     * Throws before the factory or analytics run when no child router is attached.
     */
    override fun openCastAndCrew(castAndCrewNavigationData: CastAndCrewNavigationData) {
        if (getChildRouter() == null) {
            throw GlobalRouterContract.ChildRouterListenerNull
        }
        factory.createCastAndCrewFragment(castAndCrewNavigationData).let { fragment ->
            analyticsNavigationEventListener.onNavigationEvent(
                AnalyticsNavigationInfoModel(
                    location = NavigationTypeLocation.CONTENT_GROUP,
                    contentGroup = castAndCrewNavigationData.crewName.orEmpty(),
                    contentItem = castAndCrewNavigationData.crewName.orEmpty(),
                    contentGroupId = castAndCrewNavigationData.contentGroupId.ifBlank {
                        // A blank group id in the navigation data falls back to the group id
                        // currently held in the navigation history.
                        navigationEventDataHolder.current().contentGroupId
                    },
                ),
            )

            getChildRouter()?.let { childRouter ->
                childRouter.addFragment(
                    fragment = fragment,
                    tag = "CastAndCrew",
                )
            }
        }
    }

    fun sendActivityResult(resultCode: Int) {
        // Any exception thrown by the receiver is swallowed. A detailFragment that is not a
        // NavigationResultReceiver gets nothing.
        runCatching {
            (detailFragment as? NavigationResultReceiver)?.let { detailFragment ->
                detailFragment.onNavigationResult(
                    NavigationData(
                        ActivityResult(resultCode),
                    ),
                )
            }
        }
    }

    fun sendPlaybackResult(
        currentPlaybackData: PlaybackData,
        playActionEvent: PlayActionEvent?,
        previousPlaybackData: PlaybackData?,
    ) {
        // Both playback states and the action reach the current result target in one result.
        // Exceptions are swallowed, as in sendActivityResult.
        runCatching {
            (detailFragment as? NavigationResultReceiver)?.let { detailFragment ->
                detailFragment
                    .onNavigationResult(
                        NavigationData(
                            PlaybackResult(
                                currentPlaybackData = currentPlaybackData,
                                playActionEvent = playActionEvent,
                                previousPlaybackData = previousPlaybackData,
                            ),
                        ),
                    )
            }
        }
    }

    override fun openLogin(
        loginType: LoginNavigatorType,
        restoreIntent: RestoreIntent?,
    ) {
        if (getChildRouter() == null) {
            throw GlobalRouterContract.ChildRouterListenerNull
        }
        // With a restore intent, the tips are flagged to close and the intent is stored. Without
        // one, the stored intent is cleared, but the close-tips flag is left as it was.
        restoreIntent?.let {
            closeTipsDataHolder.setShouldCloseTips(true)
            restoreIntentHolder.setRestoreIntent(it)
        } ?: run {
            restoreIntentHolder.clear()
        }

        with(factory.createLoginScreen(loginType)) {
            getChildRouter()?.addFragment(
                fragment = fragment(),
                tag = screenTag(),
            )
        }
    }

    override fun openContentGroup(
        id: String,
        name: String?,
        projectId: Int,
        isContinueWatchingProject: Boolean,
        shouldOpenAll: Boolean,
        contentGroupType: ContentGroup.Type,
        isBazaar: Boolean,
    ) {
        if (getChildRouter() == null) {
            throw GlobalRouterContract.ChildRouterListenerNull
        }
        // The same location is passed to the screen and reported in analytics, so the two agree.
        val navigationLocation = resolveNavigationLocation(shouldOpenAll, contentGroupType, isBazaar)
        with(
            factory.createContentGroupScreen(
                id,
                name,
                projectId,
                isContinueWatchingProject,
                contentGroupType.name,
                navigationLocation,
            ),
        ) {
            analyticsNavigationEventListener.onNavigationEvent(
                AnalyticsNavigationInfoModel(
                    location = navigationLocation,
                    contentGroup = name.orEmpty(),
                    contentItem = if (shouldOpenAll) "ALL" else id,
                    contentGroupId = id, // Content group uuid
                ),
            )

            getChildRouter()?.addFragment(
                fragment = fragment(),
                tag = screenTag(),
            )
        }
    }

    /**
     * Not added to the back stack, and tagged by its class.
     */
    override fun showSubscriptionCallback(subscriptionCallbackType: SubscriptionCallbackType) {
        val fragment = SubscriptionCallbackMeFragment.newInstance(subscriptionCallbackType)
        getChildRouter()?.addFragment(
            fragment = fragment,
            tag = fragment::class.toTag(),
            isAddToBackStack = false,
        )
    }

    private fun createAssetMoreInfoFragment(details: AssetMoreInfoModel) =
        factory.createMoreInfoFragment(details)

    private fun showMenuAreaContent(
        contract: FragmentManagerContract,
        bundle: Bundle,
    ) {
        // Replaces the main container and adds the change to the back stack under the same name as
        // the tag, so Back can revert it.
        contract
            .provideFragmentManager()
            ?.beginTransaction()
            ?.replace(
                R.id.fragment_container_view,
                MenuAreaContentFragment.newInstance(bundle),
                "HOME_FRAGMENT_CONTAINER",
            )
            ?.addToBackStack("HOME_FRAGMENT_CONTAINER")
            ?.commit()
    }

    /**
     * Example: a stack [root, A, B] makes A the target and leaves [root, A]. With only the root,
     * index -1 throws, runCatching swallows it, and nothing changes, so the root is never popped.
     * A missing stack also changes nothing.
     */
    fun popCurrentFragment() {
        val fragmentStack = fragmentStackMap[getCurrentAreaUuid()]
        kotlin.runCatching {
            if (fragmentStack != null) {
                // The new target is chosen before the top is removed, because the indices shift
                // once it is gone.
                detailFragment = fragmentStack[fragmentStack.lastIndex - 1]
                val currentFragment = fragmentStack[fragmentStack.lastIndex]
                // Popping a grid fragment also pops its content area
                if (currentFragment is HomeGridFragment) {
                    contentAreaStackHolder.pop()
                }
                fragmentStackMap[getCurrentAreaUuid()]?.remove(
                    fragmentStack[fragmentStack.lastIndex],
                )
            }
        }
    }

    /** Back takes the current area's own entry (named by its uuid) off [manager]'s back stack: the area under it is the current one again, its top screen the one results go to. */
    fun popArea(manager: FragmentManager) {
        // Needs two entries, with the top entry named after the current area as showDetailArea
        // names it. For example, entries [a1, a2] with current area a2 make a1 current, and a1's
        // last recorded screen becomes the target. The manager is not popped here.
        val count = manager.backStackEntryCount
        if (count < 2 || manager.getBackStackEntryAt(count - 1).name != getCurrentAreaUuid()) return
        val below = manager.getBackStackEntryAt(count - 2).name ?: return
        setCurrentAreaUuid(below)
        // If the area below has no recorded screen, detailFragment keeps its old value.
        fragmentStackMap[below]?.lastOrNull()?.let { detailFragment = it }
    }

    /**
     * Removing every key through the key set's iterator removes every entry from the map, and with
     * them all area stacks.
     */
    private fun clearFragmentStacks() {
        fragmentStackMap.run {
            keys.iterator().let {
                while (it.hasNext()) {
                    it.next()
                    it.remove()
                }
            }
        }
    }

    /**
     * A fragment that is both kinds gets Compose focus, since that case is checked first. Anything
     * thrown while focusing is swallowed.
     */
    fun requestDetailFocus() {
        runCatching {
            when (detailFragment) {
                is ComposeFragmentIndicator ->
                    (detailFragment as ComposeFragmentIndicator).requestComposeFocus()

                is FragmentWithNonBasicFocus ->
                    (detailFragment as FragmentWithNonBasicFocus).requestCustomFocus()

                else ->
                    detailFragment?.view?.requestFocus()
            }
        }
    }

    /** Back once the grid lets it go: a screen added over the area's root without a back stack entry (details) closes; at the root the side menu opens, answering the screen (as the screens open it). */
    fun navigateBack() {
        // When the area has no stack or only its root, Back opens the side menu instead. The
        // current target receives the result if it is a DialogResultListener.
        val top = fragmentStackMap[getCurrentAreaUuid()]?.takeIf { it.size > 1 }?.last() ?: return showSideMenu(detailFragment as? DialogResultListener)
        // A screen that took itself off on its own Back (More info) is still listed: it goes, and this Back goes on below it.
        if (!top.isAdded) { popCurrentFragment(); return navigateBack() }
        // A screen on the back stack (a QR page) is taken off as Back takes it (HomeOnBackPressedHandler).
        getDetailFragmentManager()?.takeIf { it.backStackEntryCount > 0 && it.getBackStackEntryAt(it.backStackEntryCount - 1).name == top.tag }
            ?.let { return top.requireActivity().onBackPressedDispatcher.onBackPressed() }
        popCurrentFragment()
        // The screen below never stopped, so it takes its focused card back itself, and its rows again after a watchlist change.
        (detailFragment as? HomeGridFragment)?.run {
            if ((top as? AssetDetailsGridFragment)?.viewModel?.watchListChanged == true) viewModel.run { clearWelviLia(); reloadCurrentContent() }
            restoreLastFocus()
        }
        // The screen is removed only after the stack and focus are updated. Without a detail
        // manager, it stays added although it is no longer listed.
        getDetailFragmentManager()?.beginTransaction()?.remove(top)?.commit()
    }

    fun getGridBackPressListener() = gridBackPressListener

    /**
     * Stored only; this class never calls the listener itself.
     */
    fun setGridBackPressListener(listener: GridBackPressListener?) {
        gridBackPressListener = listener
    }

    /**
     * True only when the area's uuid equals the current area uuid, which showDetailArea,
     * setSearchArea, popArea and resetToHome change.
     */
    fun isCurrentMenuArea(menuArea: ContentArea) = menuArea.uuid == getCurrentAreaUuid()

    /**
     * Null when no contract is set or the contract has no manager to supply.
     */
    fun getDetailFragmentManager(): FragmentManager? = detailFragmentManagerContract?.provideFragmentManager()

    /**
     * Setting a new contract lets showDetailArea commit again after it dropped a destroyed one.
     */
    fun setDetailFragmentManagerContract(contract: FragmentManagerContract?) {
        detailFragmentManagerContract = contract
    }
}
