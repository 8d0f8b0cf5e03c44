/*
 * Turns LoginRouter requests from the login flow into navigation events for two separate
 * listeners. Screen requests build a fresh fragment through newInstance and pass it with a fixed
 * tag, using TransactionNone everywhere except onTransaction, which passes on the caller's type.
 * Promo code, the retry dialog, login success and some toasts go to routerListener, which is
 * inherited from AbstractRouter and cast to PlaybackRouter first. Hosts must call
 * setLoginRouterListener before login navigation, and any non-null routerListener they set must
 * implement PlaybackRouter.
 */
package com.ixdezo.tv.navigation.playback

import com.ixdezo.tv.base.crashhelper.CrashInfoHelper
import com.ixdezo.tv.navigation.NavigationActionType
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
import com.ixdezo.tv.ui.result.ActivityResultContractsType
import com.ixdezo.tv.navigation.NavigationData
import app.tv.navigation.LoginRouter
import app.ui.router.AbstractRouter
import app.ui.router.AbstractRouter.NavigationListener
import app.ui.router.AbstractRouter.TransactionType
import tv.oneplusone.core.ui.tv.domain.models.toast.ToastNavigationData
import tv.oneplusone.core.ui.tv.domain.models.toast.ToastType

/**
 * Login screens go to the listener set by setLoginRouterListener. Promo code, dialogs, login success
 * and some toasts go to the router listener cast to PlaybackRouter.
 */
abstract class LoginNavigator(crashInfoHelper: CrashInfoHelper) : AbstractRouter(crashInfoHelper), LoginRouter {

    /**
     * Stays null until setLoginRouterListener runs, so every navigation call made before then is
     * dropped without error.
     */
    private var loginRouterListener: NavigationListener? = null

    override fun showPersonalAccount() {
        loginRouterListener?.onFragmentNavigation(
            PersonalAccountFragment.newInstance(),
            "PERSONAL_ACCOUNT_FRAGMENT_TAG",
            TransactionType.TransactionNone
        )
    }

    override fun showPersonalAccountPassword() {
        loginRouterListener?.onFragmentNavigation(
            PersonalAccountPasswordFragment.newInstance(),
            "PERSONAL_ACCOUNT_PASSWORD_FRAGMENT_TAG",
            TransactionType.TransactionNone
        )
    }

    /**
     * This is the only screen method that forwards the caller's transaction type. For any type
     * other than BackStackTransaction, it opens the mobile number entry screen with that same
     * type.
     */
    override fun onTransaction(typeTransaction: TransactionType) {
        if (typeTransaction is TransactionType.BackStackTransaction) {
            // A back-stack transaction goes back twice instead of opening a new screen
            typeTransaction.backPressDispatcher.onBackPressed()
            typeTransaction.backPressDispatcher.onBackPressed()
            // Returning here stops a back-stack request from also opening the mobile number screen
            // after the two back presses.
            return
        }
        loginRouterListener?.onFragmentNavigation(
            MobileNumberFragment.newInstance(),
            "ENTER_MOBILE_NUMBER_FRAGMENT_TAG",
            typeTransaction
        )
    }

    override fun showQrCodeLogin() {
        loginRouterListener?.onFragmentNavigation(
            QrCodeLoginFragment.newInstance(),
            "QR_CODE_SIGN_IN_FRAGMENT_TAG",
            TransactionType.TransactionNone
        )
    }

    override fun showMobileNumberNotConnected() {
        loginRouterListener?.onFragmentNavigation(
            MobileNumberNotConnectedFragment.newInstance(),
            "PERSONAL_NOT_CONNECTED_FRAGMENT_TAG",
            TransactionType.TransactionNone
        )
    }

    override fun showPromoCode() {
        // If routerListener is null, the cast yields null and the request is skipped. A non-null
        // listener that is not a PlaybackRouter throws ClassCastException. The promo code screen
        // is requested as an activity result with a Unit payload.
        val router = routerListener as PlaybackRouter?
        router?.onActivityResultNavigation(NavigationData(Unit), ActivityResultContractsType.PromoCode)
    }

    override fun showFttbInactive() {
        loginRouterListener?.onFragmentNavigation(
            FttbInactiveFragment.newInstance(),
            "FTTB_INACTIVE_FRAGMENT_TAG",
            TransactionType.TransactionNone
        )
    }

    override fun showOtpWithMultipleAccounts() {
        loginRouterListener?.onFragmentNavigation(
            OtpWithMultipleAccountsFragment.newInstance(),
            "OTP_WITH_MULTIPLE_ACCOUNT_TAG",
            TransactionType.TransactionNone
        )
    }

    override fun showOtp() {
        loginRouterListener?.onFragmentNavigation(
            OtpFragment.newInstance(),
            "OTP_FRAGMENT_TAG",
            TransactionType.TransactionNone
        )
    }

    override fun navigateToInfo(navigationData: NavigationData) {
        // The payload must be a ToastNavigationData, or the cast throws. The toast type picks the
        // receiver: ErrorType, InformationType, ThankType and WithLinkType go to the login
        // listener, NotificationType and ProfileType go to the host router, and EmptyType goes to
        // neither. So a ProfileType toast still reaches the host even when no login listener has
        // been set.
        when ((navigationData.data as ToastNavigationData).type) {
            ToastType.ErrorType -> loginRouterListener?.onNavigationData(navigationData)

            ToastType.NotificationType -> {
                val router = routerListener as PlaybackRouter?
                router?.onNavigationData(navigationData)
            }

            ToastType.InformationType -> loginRouterListener?.onNavigationData(navigationData)

            is ToastType.ProfileType -> {
                val router = routerListener as PlaybackRouter?
                router?.onNavigationData(navigationData)
            }

            ToastType.ThankType -> loginRouterListener?.onNavigationData(navigationData)

            is ToastType.WithLinkType -> loginRouterListener?.onNavigationData(navigationData)

            ToastType.EmptyType -> {
                // to ignore
            }
        }
    }

    override fun showAuthRetryError() {
        // The retry dialog goes to the host as a generic dialog under the tag "dialog", following
        // the same cast rule as showPromoCode.
        val router = routerListener as PlaybackRouter?
        router?.onGenericDialogShown(AuthRetryErrorRightMeltaDex.newInstance(), "dialog")
    }

    override fun showRestorePassword() {
        loginRouterListener?.onFragmentNavigation(
            ForgotPasswordFragment.newInstance(),
            "RESTORE_PASSWORD_FRAGMENT_TAG",
            TransactionType.TransactionNone
        )
    }

    override fun onLoginSuccess() {
        // Success is reported as SuccessLoginAction instead of a screen, so the host decides what
        // follows. Nothing is sent if routerListener is null.
        val router = routerListener as PlaybackRouter?
        router?.onNavigationAction(NavigationActionType.SuccessLoginAction)
    }

    /**
     * Each call replaces the previous listener, and only login navigation made after the call
     * reaches the new one.
     */
    fun setLoginRouterListener(loginRouterListener: NavigationListener) {
        this.loginRouterListener = loginRouterListener
    }
}
