package app.tv.navigation

import app.ui.router.AbstractRouter.TransactionType
import com.ixdezo.tv.navigation.NavigationData

/**
 * The sign-in screens' router as the auth navigation drives it: the main screen's navigator for a
 * sign-in from home, the playback navigators for a sign-in over a player.
 */
interface LoginRouter {
    /** The mobile number entry, placed by the given transaction; a back-stack one goes back instead. */
    fun onTransaction(typeTransaction: TransactionType)

    fun showPersonalAccount()

    fun showPersonalAccountPassword()

    fun showOtp()

    fun showOtpWithMultipleAccounts()

    fun showMobileNumberNotConnected()

    fun showFttbInactive()

    fun showQrCodeLogin()

    fun showRestorePassword()

    fun showPromoCode()

    /** The retry dialog over the sign-in screens, with what the side panel's data store holds. */
    fun showAuthRetryError()

    /** A toast (thanks, error, the signed-in profile) for the sign-in flow's host. */
    fun navigateToInfo(navigationData: NavigationData)

    /** Sign-in is done: the host closes the sign-in screens. */
    fun onLoginSuccess()
}
