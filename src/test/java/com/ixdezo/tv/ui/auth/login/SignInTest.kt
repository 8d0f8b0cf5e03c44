package com.ixdezo.tv.ui.auth.login

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ui.router.AbstractRouter.TransactionType
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.navigation.auth.LoginNavigatorType
import com.ixdezo.tv.ui.auth.login.fragment.choose_auth_type.ChooseAuthTypeFragment
import com.ixdezo.tv.ui.auth.login.fragment.mobile_number.MobileNumberFragment
import com.ixdezo.tv.ui.auth.login.fragment.mobile_number.MobileNumberViewModel
import com.ixdezo.tv.ui.auth.login.fragment.otp.OtpFragment
import com.ixdezo.tv.ui.auth.login.fragment.otp.OtpViewModel
import com.ixdezo.tv.ui.main.MainActivity
import dagger.hilt.internal.GeneratedComponentManager
import live.LiveBackendRule
import login.state.LoginState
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

/** Sign-in from the main screen: the choice screen, then each way's steps down to the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @get:Rule
    val backend = LiveBackendRule()

    private val component get() = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent

    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    private fun shown(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + shown(it.childFragmentManager) }

    private inline fun <reified F : Fragment> MainActivity.screen(): F = shown(supportFragmentManager).filterIsInstance<F>().last()

    private inline fun <reified V : ViewModel> Fragment.model(): V = ViewModelProvider(this)[V::class.java]

    /** The main screen with the anonymous session, and the sign-in choice opened on it. */
    private fun openSignIn(): MainActivity {
        component.data.loginRepository.loginAnonymously().blockingGet()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        component.mainGraph.mainNavigator.openLogin(LoginNavigatorType.Home)
        idle()
        activity.screen<ChooseAuthTypeFragment>()
        return activity
    }

    @Test
    fun byMobileNumberTheCodeIsAskedForThenTheSubscriberIsSignedIn() {
        val activity = openSignIn()
        assertFalse(component.data.loginRepository.isAuth())
        component.mainGraph.authNavigationHolder.navigateToDestination(LoginState.LoginByMobileNumber(TransactionType.TransactionDefault))
        idle()
        activity.screen<MobileNumberFragment>().model<MobileNumberViewModel>().onPhoneNumberChanged("0501112233")
        idle()
        val otp = activity.screen<OtpFragment>().model<OtpViewModel>()
        assertEquals("0501112233", otp.otpState.value.mobileNumber)
        otp.onOtpChanged("1234")
        idle()
        assertTrue(component.data.loginRepository.isAuth())
    }
}
