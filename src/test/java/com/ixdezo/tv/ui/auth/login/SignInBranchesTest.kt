package com.ixdezo.tv.ui.auth.login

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
import com.ixdezo.tv.ui.auth.login.fragment.personal_account.PersonalAccountFragment
import com.ixdezo.tv.ui.auth.login.fragment.personal_account.PersonalAccountViewModel
import com.ixdezo.tv.ui.auth.login.fragment.personal_account.password.PersonalAccountPasswordFragment
import com.ixdezo.tv.ui.auth.login.fragment.personal_account.password.PersonalAccountPasswordViewModel
import com.ixdezo.tv.ui.auth.login.fragment.restore.ForgotPasswordFragment
import com.ixdezo.tv.ui.main.MainActivity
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

/** The sign-in's other ends: a number without TV, an inactive home-internet account, password restore. */
@RunWith(RobolectricTestRunner::class)
class SignInBranchesTest {
    @get:Rule
    val backend = LiveBackendRule()

    private val component get() = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent

    private inline fun <reified F : Fragment> MainActivity.screen(): F? = shown(supportFragmentManager).filterIsInstance<F>().lastOrNull()

    private inline fun <reified F : Fragment> MainActivity.await(): F { idleUntil { screen<F>()?.view != null }; return screen<F>()!! }

    private fun openSignIn(): MainActivity {
        component.data.loginRepository.loginAnonymously().blockingGet()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Home opens once the start's banners answer; sign-in opens over it (opened before, home would replace it).
        assertTrue(idleUntil { shown(activity.supportFragmentManager).any { it is MenuAreaContentFragment } })
        component.mainGraph.mainNavigator.openLogin(LoginNavigatorType.Home)
        activity.await<ChooseAuthTypeFragment>()
        return activity
    }

    private fun MainActivity.passwordStep(account: String): PersonalAccountPasswordViewModel {
        component.mainGraph.authNavigationHolder.navigateToDestination(LoginState.PersonalAccount)
        ViewModelProvider(await<PersonalAccountFragment>())[PersonalAccountViewModel::class.java].apply { onTextChanged(account); onDone() }
        return ViewModelProvider(await<PersonalAccountPasswordFragment>())[PersonalAccountPasswordViewModel::class.java]
    }

    private fun MainActivity.notConnected(): MobileNumberNotConnectedViewModel {
        component.mainGraph.authNavigationHolder.navigateToDestination(LoginState.LoginByMobileNumber(TransactionType.TransactionDefault))
        ViewModelProvider(await<MobileNumberFragment>())[MobileNumberViewModel::class.java].onPhoneNumberChanged("0931112233")
        ViewModelProvider(await<OtpFragment>())[OtpViewModel::class.java].onOtpChanged("0000")
        return ViewModelProvider(await<MobileNumberNotConnectedFragment>())[MobileNumberNotConnectedViewModel::class.java]
            .also { vm -> assertTrue(idleUntil { vm.uiStateFlow.value.mobileNumber == "0931112233" }) }
    }

    @Test
    fun aNumberWithoutTvOpensTheNotConnectedScreenWhosePromoCodeButtonSignsInByTheRememberedToken() {
        val notConnected = openSignIn().notConnected()
        assertFalse(component.data.loginRepository.isAuth())
        notConnected.loginByToken()
        assertTrue(idleUntil { component.data.loginRepository.isAuth() })
    }

    /** Call me back: an incomplete number is refused on the field; a whole one is sent and thanked for. */
    @Test
    fun theNotConnectedScreenAsksACallBackOnlyForAWholeNumber() {
        val notConnected = openSignIn().notConnected()
        notConnected.onMobileNumberChanged("093111")
        notConnected.validateMobileNumberInput()
        assertEquals(AuthErrorType.IncorrectInputNumber, notConnected.uiStateFlow.value.resError)
        notConnected.onMobileNumberChanged("0931112233")
        assertTrue(idleUntil { component.mainGraph.toastHolder.data?.type == ToastType.ThankType })
    }

    @Test
    fun anInactiveHomeInternetAccountOpensItsScreenWithTheAccountAndAQrCode() {
        val activity = openSignIn()
        activity.passwordStep("100200301").apply { updatePassword("fttb"); validate() }
        val screen = ViewModelProvider(activity.await<FttbInactiveFragment>())[QRCodeViewModel::class.java]
        assertTrue(idleUntil { screen.stringStateFlow.value == "100200301" && screen.qrBitmapFlow.value != null })
        assertFalse(component.data.loginRepository.isAuth())
    }

    @Test
    fun thePasswordStepOpensTheRestoreScreen() {
        val activity = openSignIn()
        activity.passwordStep("100200300").navigateToPasswordRecovery()
        activity.await<ForgotPasswordFragment>()
    }
}
