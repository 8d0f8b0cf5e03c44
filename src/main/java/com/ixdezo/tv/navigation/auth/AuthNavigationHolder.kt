/*
 * Routes login-flow outcomes to the screen router that matches the current login entry point, and
 * resets or reloads the main screen after a successful login. Callers push LoginState,
 * TipsDirection and right-side auth events through the public emit methods; each event goes into a
 * MutableSharedFlow and is handled by a collector started with the matching listener method. Every
 * handler picks its target through resolveLoginContract, so setLoginNavigatorType has to be called
 * first: while the type is Undefined, the routed calls are skipped. setActivityNavigator supplies
 * the activity that is used to hide the keyboard.
 */
package com.ixdezo.tv.navigation.auth

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import app.tv.navigation.LoginRouter
import app.tv.navigation.SessionState
import app.profile.LocalCache
import com.ixdezo.tv.R
import com.ixdezo.tv.navigation.auth.direction.AuthRightMeltaDexNavigationEvents
import login.state.LoginState
import com.ixdezo.tv.navigation.auth.direction.TipsDirection
import com.ixdezo.tv.ui.auth.anonymous_pop_up.AnonymousPopUpManager
import com.ixdezo.tv.ui.auth.login.dialog.retry.RetryDialogData
import com.ixdezo.tv.ui.auth.login.utils.data_store.proto_data_store.ProtoAuthDataStore
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.main.home.MenuZapper
import com.ixdezo.tv.ui.main.MainScreenCallbacks
import com.ixdezo.tv.util.extension.hideKeyboardFromActivity
import com.ixdezo.tv.util.extension.observeFlowCreated
import com.ixdezo.tv.util.manager.loader.LoaderState
import com.ixdezo.tv.util.manager.loader.Loader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import menu.state.MenuDataHolder
import navigation.router.ActivityNavigator
import navigation.Navigator
import com.ixdezo.tv.navigation.NavigationData
import tv.oneplusone.core.ui.tv.domain.models.toast.ToastNavigationData
import tv.oneplusone.core.ui.tv.domain.models.toast.ToastType
import tv.oneplusone.core.ui.tv.utils.cancelIfActive

class AuthNavigationHolder(
    private val mainNavigator: Navigator,
    private val localCache: LocalCache,
    private val liveLoginContract: LoginRouter,
    private val vodLoginContract: LoginRouter,
    private val mainLoaderManager: Loader,
    private val needLoginBackNavigationHolder: SessionState,
    private val anonymousStateHolder: AnonymousPopUpManager,
    private val menuZapper: MenuZapper,
    private val authRightMeltaDexDataStore: ProtoAuthDataStore,
    private val reloadGalleryFragmentManager: MainScreenCallbacks,
    private val menuNavigationController: MenuNavigationController,
    private val menuDataHolder: MenuDataHolder
) {
    /**
     * Main dispatcher so router and UI calls run on the main thread; SupervisorJob keeps one
     * failing child coroutine from cancelling the others.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * No replay and no buffer: an event emitted while no collector is active is dropped, and emit
     * suspends until the active collectors take it.
     */
    private val navigationEventsFlow = MutableSharedFlow<LoginState>()
    private var navigationEventsJob: Job? = null
    private val tipsFlow = MutableSharedFlow<TipsDirection>()
    /**
     * While Undefined, resolveLoginContract returns null, so every routed call becomes a no-op
     * until setLoginNavigatorType is called.
     */
    private var loginNavigatorType: LoginNavigatorType = LoginNavigatorType.Undefined
    /**
     * When null, the keyboard-hiding steps are skipped and navigation still goes ahead.
     */
    private var activityNavigator: ActivityNavigator? = null
    private val rightMeltaDexFlow = MutableSharedFlow<AuthRightMeltaDexNavigationEvents>()

    /**
     * Emits inside a launch so the caller does not suspend; the tip is lost if the collector from
     * startTipsEventListener is not running.
     */
    fun showTips(tipsDirection: TipsDirection) {
        coroutineScope.launch {
            tipsFlow.emit(tipsDirection)
        }
    }

    fun startNavigationEventsListen(lifecycleOwner: Lifecycle) {
        // Cancels the earlier collector so that, on repeat calls, each LoginState is handled by
        // one collector only.
        navigationEventsJob.cancelIfActive()
        navigationEventsJob = coroutineScope.launch {
            // flowWithLifecycle with CREATED collects while the lifecycle is at least CREATED and
            // stops collecting once it is destroyed.
            navigationEventsFlow
                .flowWithLifecycle(lifecycleOwner, Lifecycle.State.CREATED)
                .collect { event ->
                    when (event) {
                        is LoginState.LoginByMobileNumber -> resolveLoginContract(loginNavigatorType)?.onTransaction(event.typeTransaction)
                        LoginState.ForgotPassword -> resolveLoginContract(loginNavigatorType)?.showRestorePassword()
                        LoginState.Otp2 -> navigateToOtpFragment()
                        is LoginState.OtpWithMultipleAccount -> navigateToOtpFragmentMultipleAccounts()
                        LoginState.MobileNumberNotConnected -> resolveLoginContract(loginNavigatorType)?.showMobileNumberNotConnected()
                        is LoginState.LoginSuccess -> navigateToProfileFragment()
                        is LoginState.PersonalAccountPassword -> resolveLoginContract(loginNavigatorType)?.showPersonalAccountPassword()
                        LoginState.PersonalAccount -> resolveLoginContract(loginNavigatorType)?.showPersonalAccount()
                        // The keyboard is hidden before the inactive-account screen is shown.
                        LoginState.InactiveAccount -> {
                            activityNavigator?.currentActivity()?.let { activity -> activity.hideKeyboardFromActivity() }
                            resolveLoginContract(loginNavigatorType)?.showFttbInactive()
                        }

                        is LoginState.PromoCode -> navigateToMainFragment()
                        // Registration opens the same personal-account screen as PersonalAccount.
                        LoginState.Registration -> resolveLoginContract(loginNavigatorType)?.showPersonalAccount()
                        LoginState.QrCodeLogin -> resolveLoginContract(loginNavigatorType)?.showQrCodeLogin()
                    }
                }
        }
    }

    /**
     * Forwards each event to observeRightSideMenu, which launches its own coroutine per event.
     */
    fun startRightMeltaDexEventListener(lifecycle: LifecycleOwner) {
        coroutineScope.launch {
            rightMeltaDexFlow.observeFlowCreated(lifecycle) {
                observeRightSideMenu(it)
            }
        }
    }

    fun startTipsEventListener(lifecycle: Lifecycle) {
        coroutineScope.launch {
            tipsFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect { tips ->
                    when (tips) {
                        // Both tip directions end as a toast through navigateToInfo; only the
                        // ToastType differs (ThankType or ErrorType).
                        TipsDirection.NavigateToMainEvent -> resolveLoginContract(loginNavigatorType)?.navigateToInfo(
                            NavigationData(
                                ToastNavigationData(type = ToastType.ThankType)
                            )
                        )

                        TipsDirection.ErrorEvent -> resolveLoginContract(loginNavigatorType)?.navigateToInfo(
                            NavigationData(
                                ToastNavigationData(type = ToastType.ErrorType)
                            )
                        )
                    }
                }
        }
    }

    /**
     * Handles LoginSuccess: it hides the keyboard, requests the profile toast on the current
     * router, then runs the type-specific post-login steps.
     */
    private fun navigateToProfileFragment() {
        activityNavigator?.currentActivity()?.let { activity -> activity.hideKeyboardFromActivity() }

        val contract = resolveLoginContract(loginNavigatorType)
        // A missing user gives a null avatar, which showProfileToast turns into an empty string,
        // and an empty nickname.
        val avatar = localCache.getUser()?.avatar
        val nikName = localCache.getUser()?.nickname ?: ""

        // The toast is requested before handleLoginSuccess, so it goes out before the router is
        // dismissed or the main navigator is hidden.
        showProfileToast(contract, avatar, nikName)
        handleLoginSuccess(loginNavigatorType)
    }

    private fun showProfileToast(contract: LoginRouter?, avatar: String?, nikName: String) {
        contract?.navigateToInfo(
            NavigationData(
                ToastNavigationData(type = ToastType.ProfileType(avatar.orEmpty(), nikName))
            )
        )
    }

    private fun navigateToOtpFragment() {
        resolveLoginContract(loginNavigatorType)?.showOtp()
    }

    private fun navigateToOtpFragmentMultipleAccounts() {
        activityNavigator?.currentActivity()?.let { activity -> activity.hideKeyboardFromActivity() }
        resolveLoginContract(loginNavigatorType)?.showOtpWithMultipleAccounts()
    }

    /**
     * Shows the promo code screen once for each defined type. For Home, resetNavigation runs and
     * then showPromoCode is called on mainNavigator. For PromoCode, handleLoginSuccess already
     * calls showPromoCode, so the check skips a second call. For Undefined, the router is null and
     * nothing happens.
     */
    private fun navigateToMainFragment() {
        handleLoginSuccess(loginNavigatorType)
        if (loginNavigatorType !is LoginNavigatorType.PromoCode) {
            resolveLoginContract(loginNavigatorType)?.showPromoCode()
        }
    }

    /**
     * The parameter shadows the field of the same name; every caller passes the field.
     */
    private fun handleLoginSuccess(loginNavigatorType: LoginNavigatorType) {
        when (loginNavigatorType) {
            is LoginNavigatorType.Home, LoginNavigatorType.AdultContent -> resetNavigation()

            is LoginNavigatorType.PromoCode -> {
                resetNavigation()
                // Resolves with the field, which equals the parameter at every call site.
                resolveLoginContract(this.loginNavigatorType)?.showPromoCode()
            }

            is LoginNavigatorType.Live -> {
                dismissLoginContract()
                // The menu is reloaded off the main thread, and the default area is selected only
                // after the reload returns.
                coroutineScope.launch(Dispatchers.IO) {
                    menuZapper.reloadMenu()
                    menuDataHolder.selectArea(menuNavigationController.getDefaultAreaId())
                }
            }

            is LoginNavigatorType.VodPlayback -> {
                dismissLoginContract()

                coroutineScope.launch(Dispatchers.IO) {
                    // Remember the selected area before the menu is reloaded
                    val selectedArea = menuDataHolder.observeItems().value.firstOrNull {
                        it.isSelected
                    }
                    menuZapper.reloadMenu()
                    // If no item was selected before the reload, no area is re-selected.
                    selectedArea?.let { menuDataHolder.selectArea(it.contentArea.areaId) }
                }
            }

            else -> Unit
        }
    }

    /**
     * The when has no else branch, so it must list every LoginNavigatorType. Home, AdultContent
     * and PromoCode all share mainNavigator.
     */
    private fun resolveLoginContract(loginNavigatorType: LoginNavigatorType): LoginRouter? {
        return when (loginNavigatorType) {
            LoginNavigatorType.Live -> liveLoginContract
            LoginNavigatorType.VodPlayback -> vodLoginContract
            LoginNavigatorType.Home, LoginNavigatorType.AdultContent -> mainNavigator
            LoginNavigatorType.PromoCode -> mainNavigator
            LoginNavigatorType.Undefined -> null
        }
    }

    /**
     * Public, and also called by handleLoginSuccess for Home, AdultContent and PromoCode. It
     * reloads the gallery, resets the zapper, locks back navigation, opens the profile area, hides
     * the anonymous pop-up, sets the loader to Loading and hides the main navigator.
     */
    fun resetNavigation() {
        reloadGalleryFragmentManager.reloadGallery()
        menuZapper.reset()
        // Back navigation stays disabled until enableBackNavigation is called.
        needLoginBackNavigationHolder.setBackEnabled(false)
        navigateToProfile()
        hideAnonymousDialog()
        mainLoaderManager.updateState(LoaderState.Loading)
        hideMainNavigator()
    }

    private fun hideAnonymousDialog() {
        anonymousStateHolder.setShowing(false)
    }

    private fun navigateToProfile() {
        // Opens the menu area whose id is the literal "PROFILE".
        menuNavigationController.openMenuAreaById("PROFILE")
    }

    private fun hideMainNavigator() {
        // hideWholeGraph = true hides the whole navigator graph, not only its top destination.
        mainNavigator.hide(hideWholeGraph = true)
    }

    private fun dismissLoginContract() {
        // Used only for Live and VodPlayback, where the router is liveLoginContract or
        // vodLoginContract.
        resolveLoginContract(loginNavigatorType)?.onLoginSuccess()
    }

    fun navigateToDestination(direction: LoginState) {
        coroutineScope.launch {
            navigationEventsFlow.emit(direction)
        }
    }

    fun setActivityNavigator(navigator: ActivityNavigator?) {
        this.activityNavigator = navigator
    }

    fun enableBackNavigation() {
        needLoginBackNavigationHolder.setBackEnabled(true)
    }

    fun setLoginNavigatorType(loginNavigatorType: LoginNavigatorType) {
        this.loginNavigatorType = loginNavigatorType
    }

    /**
     * Writes a RetryDialogData with a string resource to the auth data store, then asks the router
     * to show the retry error. For example, MobileNumberNotConnected stores its description
     * together with the retry button text; the other error events set only the description.
     */
    private fun observeRightSideMenu(events: AuthRightMeltaDexNavigationEvents) {
        coroutineScope.launch {
            when (events) {
                AuthRightMeltaDexNavigationEvents.InvalidCredentialsEvent -> {
                    authRightMeltaDexDataStore.writeProtoData(
                        RetryDialogData(eventType = events, description = R.string.login_invalid_credentials)
                    )
                }

                AuthRightMeltaDexNavigationEvents.ErrorEvent -> {
                    authRightMeltaDexDataStore.writeProtoData(
                        RetryDialogData(eventType = events, description = R.string.common_error)
                    )
                }

                AuthRightMeltaDexNavigationEvents.MobileNumberNotConnected -> {
                    authRightMeltaDexDataStore.writeProtoData(
                        RetryDialogData(eventType = events, description = R.string.mobile_number_not_connected, buttonText = R.string.button_retry)
                    )
                }

                // Otp returns from the coroutine, so neither the data write nor showAuthRetryError
                // happens.
                AuthRightMeltaDexNavigationEvents.Otp -> return@launch

                AuthRightMeltaDexNavigationEvents.RequestErrorEvent -> {
                    authRightMeltaDexDataStore.writeProtoData(
                        RetryDialogData(eventType = events, description = R.string.common_error)
                    )
                }
            }
            // Reached after any of the four data-store writes, always after the write call.
            resolveLoginContract(loginNavigatorType)?.showAuthRetryError()
        }
    }

    /**
     * Same fire-and-forget emit as showTips; the event is dropped unless
     * startRightMeltaDexEventListener is collecting.
     */
    fun showRightMeltaDex(tipsDirection: AuthRightMeltaDexNavigationEvents) {
        coroutineScope.launch {
            rightMeltaDexFlow.emit(tipsDirection)
        }
    }
}
