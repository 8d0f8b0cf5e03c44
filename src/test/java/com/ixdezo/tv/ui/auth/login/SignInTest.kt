package com.ixdezo.tv.ui.auth.login

import live.pointAppAt
import live.idleUntil
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import com.ixdezo.tv.ui.main.menu_area_content.MenuAreaContentFragment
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
import live.shown
import login.state.LoginState
import auth.AuthErrorType
import com.ixdezo.tv.ui.auth.login.fragment.personal_account.PersonalAccountFragment
import com.ixdezo.tv.ui.auth.login.fragment.personal_account.PersonalAccountViewModel
import com.ixdezo.tv.ui.auth.login.fragment.personal_account.password.PersonalAccountPasswordFragment
import com.ixdezo.tv.ui.auth.login.fragment.personal_account.password.PersonalAccountPasswordViewModel
import com.ixdezo.tv.ui.auth.login.fragment.qr_code_login.QrCodeLoginFragment
import com.ixdezo.tv.ui.auth.login.fragment.qr_code_login.QrCodeLoginViewModel
import backendstub.BackendServer
import com.ixdezo.tv.R
import java.net.BindException
import java.net.HttpURLConnection
import java.nio.file.Path
import java.net.URL
import java.time.Duration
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
    val backend = LiveBackendRule(syncAreas = false)

    private val component get() = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent

    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    private inline fun <reified F : Fragment> MainActivity.screen(): F = shown(supportFragmentManager).filterIsInstance<F>().last()

    private inline fun <reified V : ViewModel> Fragment.model(): V = ViewModelProvider(this)[V::class.java]

    /** The main screen with the anonymous session, and the sign-in choice opened on it. */
    private fun openSignIn(): MainActivity {
        component.data.loginRepository.loginAnonymously().blockingGet()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // Home opens once the start's banners answer; sign-in opens over it (opened before, home would replace it).
        assertTrue(idleUntil { shown(activity.supportFragmentManager).any { it is MenuAreaContentFragment } })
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
        // The number step first fills its field from the sign-in store (off the main thread); the number is typed after that.
        activity.screen<MobileNumberFragment>().model<MobileNumberViewModel>()
            .apply { assertTrue(idleUntil { viewModelScope.coroutineContext[Job]!!.children.none() }) }.onPhoneNumberChanged("0501112233")
        idleUntil { shown(activity.supportFragmentManager).any { it is OtpFragment } }
        val otp = activity.screen<OtpFragment>().model<OtpViewModel>()
        idleUntil { otp.otpState.value.mobileNumber == "0501112233" }
        assertEquals("0501112233", otp.otpState.value.mobileNumber)
        otp.onOtpChanged("1234")
        assertTrue(idleUntil { component.data.loginRepository.isAuth() })
    }

    @Test
    fun byPersonalAccountThePasswordStepSignsTheSubscriberIn() {
        val activity = openSignIn()
        component.mainGraph.authNavigationHolder.navigateToDestination(LoginState.PersonalAccount)
        idle()
        activity.screen<PersonalAccountFragment>().model<PersonalAccountViewModel>().apply { onTextChanged("100200300"); onDone() }
        idleUntil { shown(activity.supportFragmentManager).any { it is PersonalAccountPasswordFragment } }
        val password = activity.screen<PersonalAccountPasswordFragment>().model<PersonalAccountPasswordViewModel>()
        password.updatePassword("wrong")
        password.validate()
        idleUntil { password.uiStateFlow.value.resError == AuthErrorType.InvalidCredentials }
        assertEquals(AuthErrorType.InvalidCredentials, password.uiStateFlow.value.resError)
        password.updatePassword("secret")
        password.validate()
        assertTrue(idleUntil { component.data.loginRepository.isAuth() })
    }

    /** QR sign-in goes to the app's sign-in host (the auth URL of its resources), so this test's backend serves there. */
    @Test
    fun byQrTheScreenShowsACodeAndSignsInOnceAPhoneConfirmsIt() {
        val url = RuntimeEnvironment.getApplication().getString(R.string.server_auth_url_prod)
        val own = try { BackendServer.start(URL(url).port, Path.of("stubs/backend/data.json")) } catch (e: BindException) { null }
        try {
            pointAppAt(url)
            val activity = openSignIn()
            component.mainGraph.authNavigationHolder.navigateToDestination(LoginState.QrCodeLogin)
            idle()
            val qr = activity.screen<QrCodeLoginFragment>().model<QrCodeLoginViewModel>()
            idleUntil { qr.uiState.value.link.isNotEmpty() }
            assertEquals(url + "qr/" + qr.uiState.value.code, qr.uiState.value.link)
            (URL(url + "auth/access-code/${qr.uiState.value.code}/confirm").openConnection() as HttpURLConnection).run {
                requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
                outputStream.write("""{"login":"100200300","password":"secret"}""".toByteArray())
                assertEquals(200, responseCode)
            }
            // The screen asks the backend every second, from three seconds after the code was issued.
            assertTrue(idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); component.data.loginRepository.isAuth() })
        } finally {
            own?.stop()
        }
    }
}
