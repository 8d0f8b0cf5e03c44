/*
 * Walks MainActivity's sign-in flow past its ordinary success into its side branches. Each test
 * begins as an anonymous guest, with home shown and the choose-auth screen opened over it. Helpers
 * jump straight to a step through authNavigationHolder, wait for that step's fragment to have a
 * view, and drive its ViewModel directly instead of pressing keys. Each outcome is read from the
 * login repository, the profile manager, started activities or view model state. The numbers,
 * codes and passwords used pick which branch the backend stub answers with.
 */
package com.ixdezo.tv.ui.auth.login

import kotlinx.coroutines.Job
import androidx.lifecycle.viewModelScope
import com.ixdezo.tv.ui.main.menu_area_content.MenuAreaContentFragment
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.ui.router.AbstractRouter.TransactionType
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.navigation.auth.LoginNavigatorType
import com.ixdezo.tv.ui.auth.login.fragment.choose_auth_type.ChooseAuthTypeFragment
import com.ixdezo.tv.ui.auth.login.fragment.inactive_fttb.FttbInactiveFragment
import com.ixdezo.tv.ui.auth.login.fragment.mobile_number.MobileNumberFragment
import com.ixdezo.tv.ui.auth.login.fragment.mobile_number.MobileNumberViewModel
import com.ixdezo.tv.ui.auth.login.fragment.mobile_number_not_connected.MobileNumberNotConnectedFragment
import com.ixdezo.tv.ui.auth.login.fragment.mobile_number_not_connected.MobileNumberNotConnectedViewModel
import com.ixdezo.tv.ui.auth.login.fragment.otp.OtpFragment
import com.ixdezo.tv.ui.auth.login.fragment.otp.OtpViewModel
import com.ixdezo.tv.ui.auth.login.fragment.otp_multiple_account.OtpWithMultipleAccountsFragment
import com.ixdezo.tv.ui.auth.login.fragment.otp_multiple_account.OtpWithMultipleAccountsViewModel
import com.ixdezo.tv.ui.auth.login.fragment.personal_account.PersonalAccountFragment
import com.ixdezo.tv.ui.auth.login.fragment.personal_account.PersonalAccountViewModel
import com.ixdezo.tv.ui.auth.login.fragment.personal_account.password.PersonalAccountPasswordFragment
import com.ixdezo.tv.ui.auth.login.fragment.personal_account.password.PersonalAccountPasswordViewModel
import com.ixdezo.tv.ui.auth.login.fragment.restore.ForgotPasswordFragment
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.promocode.PromocodeActivity
import com.ixdezo.tv.ui.profile.qr_code.QRCodeViewModel
import dagger.hilt.internal.GeneratedComponentManager
import live.LiveBackendRule
import live.shown
import live.idleUntil
import login.state.LoginState
import auth.AuthErrorType
import tv.oneplusone.core.ui.tv.domain.models.toast.ToastType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The sign-in's other ends: a number without TV, a number of several accounts, an inactive home-internet account, password restore. */
@RunWith(RobolectricTestRunner::class)
class SignInBranchesTest {
    @get:Rule
    val backend = LiveBackendRule()

    private val component get() = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent

    /**
     * The last fragment of type F in shown's order, or null when none is shown.
     */
    private inline fun <reified F : Fragment> MainActivity.screen(): F? = shown(supportFragmentManager).filterIsInstance<F>().lastOrNull()

    /**
     * Idles until a fragment of type F has a view, then returns it; the !! fails the test if the
     * wait ended without one.
     */
    private inline fun <reified F : Fragment> MainActivity.await(): F { idleUntil { screen<F>()?.view != null }; return screen<F>()!! }

    /**
     * The navigator type tells sign-in where it was opened from; it is Home unless a test passes
     * another.
     */
    private fun openSignIn(type: LoginNavigatorType = LoginNavigatorType.Home): MainActivity {
        // Every branch starts from a guest session, so isAuth stays false until a branch signs in.
        component.data.loginRepository.loginAnonymously().blockingGet()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Home opens once the start's banners answer; sign-in opens over it (opened before, home would replace it).
        assertTrue(idleUntil { shown(activity.supportFragmentManager).any { it is MenuAreaContentFragment } })
        component.mainGraph.mainNavigator.openLogin(type)
        // Returning only after the choose-auth screen has a view means every helper below starts
        // from a live sign-in.
        activity.await<ChooseAuthTypeFragment>()
        return activity
    }

    /**
     * Jumps to the personal account step, enters the account through its view model, and returns
     * the password step's view model for the caller to fill in.
     */
    private fun MainActivity.passwordStep(account: String): PersonalAccountPasswordViewModel {
        component.mainGraph.authNavigationHolder.navigateToDestination(LoginState.PersonalAccount)
        // onDone submits the account given to onTextChanged, which moves the flow on to the
        // password step.
        ViewModelProvider(await<PersonalAccountFragment>())[PersonalAccountViewModel::class.java].apply { onTextChanged(account); onDone() }
        return ViewModelProvider(await<PersonalAccountPasswordFragment>())[PersonalAccountPasswordViewModel::class.java]
    }

    /**
     * Goes to the mobile-number step, types the number, then types the code on the code step; the
     * screen that follows depends on how the stub answers that number and code.
     */
    private fun MainActivity.byCode(number: String, code: String) {
        component.mainGraph.authNavigationHolder.navigateToDestination(LoginState.LoginByMobileNumber(TransactionType.TransactionDefault))
        // The number step first fills its field from the sign-in store (off the main thread); the number is typed after that.
        ViewModelProvider(await<MobileNumberFragment>())[MobileNumberViewModel::class.java]
            .apply { assertTrue(idleUntil { viewModelScope.coroutineContext[Job]!!.children.none() }) }.onPhoneNumberChanged(number)
        // The code step reads the number from the sign-in store as it opens; the code is typed once it has it.
        ViewModelProvider(await<OtpFragment>())[OtpViewModel::class.java].apply { assertTrue(idleUntil { otpState.value.mobileNumber == number }) }.onOtpChanged(code)
    }

    /**
     * Signs in by code with a number the stub treats as having no TV, then waits until the
     * not-connected screen shows that number.
     */
    private fun MainActivity.notConnected(): MobileNumberNotConnectedViewModel {
        // This number and code select the not-connected branch on the backend stub.
        byCode("0931112233", "0000")
        return ViewModelProvider(await<MobileNumberNotConnectedFragment>())[MobileNumberNotConnectedViewModel::class.java]
            .also { vm -> assertTrue(idleUntil { vm.uiStateFlow.value.mobileNumber == "0931112233" }) }
    }

    @Test
    fun aNumberWithoutTvOpensTheNotConnectedScreenWhosePromoCodeButtonSignsInByTheRememberedToken() {
        val notConnected = openSignIn().notConnected()
        assertFalse(component.data.loginRepository.isAuth())
        // loginByToken signs in with the token remembered from the code step, without asking for a
        // new code.
        notConnected.loginByToken()
        assertTrue(idleUntil { component.data.loginRepository.isAuth() })
    }

    /** Signed in for a promo code, the not-connected screen's button opens the promo code entry once. */
    @Test
    fun signedInForAPromoCodeTheNotConnectedScreenOpensThePromoCodeEntryOnce() {
        // Sign-in opened for a promo code, so the branch ends at the promo code entry.
        val activity = openSignIn(LoginNavigatorType.PromoCode)
        activity.notConnected().loginByToken()
        // Counted across calls, because each pass over the started activities removes what it
        // reads.
        var opened = 0
        fun promoCodeEntries(): Int {
            // nextStartedActivity pops one intent per call and gives null when none are left,
            // which ends the sequence.
            generateSequence { shadowOf(activity).nextStartedActivity }
                .forEach { if (it.component?.className == PromocodeActivity::class.java.name) opened++ }
            return opened
        }
        assertTrue(idleUntil { promoCodeEntries() > 0 })
        // Five more rounds of idling with real pauses give a second, late start time to show up
        // before the count is checked.
        repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertEquals(1, promoCodeEntries())
    }

    /** A number of two accounts: the code opens the choice of ways, whose number button signs in by the remembered token. */
    @Test
    fun aNumberOfSeveralAccountsOffersTheWaysAndSignsInByTheRememberedToken() {
        val activity = openSignIn()
        // The stub links this number and code to two accounts, which opens the choice of ways.
        activity.byCode("0971112233", "2468")
        val ways = ViewModelProvider(activity.await<OtpWithMultipleAccountsFragment>())[OtpWithMultipleAccountsViewModel::class.java]
        assertFalse(component.data.loginRepository.isAuth())
        ways.loginByToken()
        assertTrue(idleUntil { component.data.loginRepository.isAuth() })
        // The active profile's nickname shows which of the two accounts the token signed into.
        assertEquals("Petro", component.data.profileManager.active.nickName)
    }

    /** Call me back: an incomplete number is refused on the field; a whole one is sent and thanked for. */
    @Test
    fun theNotConnectedScreenAsksACallBackOnlyForAWholeNumber() {
        val notConnected = openSignIn().notConnected()
        // Six digits are too few for a number, so validation sets IncorrectInputNumber.
        notConnected.onMobileNumberChanged("093111")
        notConnected.validateMobileNumberInput()
        assertEquals(AuthErrorType.IncorrectInputNumber, notConnected.uiStateFlow.value.resError)
        // The whole number is sent on change alone, with no validate call; the thanks toast shows
        // that the call-back request was answered.
        notConnected.onMobileNumberChanged("0931112233")
        assertTrue(idleUntil { component.mainGraph.toastHolder.data?.type == ToastType.ThankType })
    }

    @Test
    fun anInactiveHomeInternetAccountOpensItsScreenWithTheAccountAndAQrCode() {
        val activity = openSignIn()
        // Account 100200301 with password fttb is answered as an inactive home internet account.
        activity.passwordStep("100200301").apply { updatePassword("fttb"); validate() }
        val screen = ViewModelProvider(activity.await<FttbInactiveFragment>())[QRCodeViewModel::class.java]
        // Both flows must be filled: the account number shown as text and the QR bitmap.
        assertTrue(idleUntil { screen.stringStateFlow.value == "100200301" && screen.qrBitmapFlow.value != null })
        // The inactive account leaves the guest session in place.
        assertFalse(component.data.loginRepository.isAuth())
    }

    @Test
    fun thePasswordStepOpensTheRestoreScreen() {
        val activity = openSignIn()
        // The recovery action on the password step leads to the restore screen; await fails if
        // that screen never shows.
        activity.passwordStep("100200300").navigateToPasswordRecovery()
        activity.await<ForgotPasswordFragment>()
    }
}
