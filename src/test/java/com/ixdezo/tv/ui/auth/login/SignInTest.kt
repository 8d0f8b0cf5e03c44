package com.ixdezo.tv.ui.auth.login

import live.pointAppAt
import live.idleUntil
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import com.ixdezo.tv.ui.main.menu_area_content.MenuAreaContentFragment
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.navigation.auth.LoginNavigatorType
import com.ixdezo.tv.ui.auth.login.fragment.choose_auth_type.ChooseAuthTypeFragment
import com.ixdezo.tv.ui.auth.login.fragment.mobile_number.MobileNumberFragment
import com.ixdezo.tv.ui.auth.login.fragment.mobile_number.MobileNumberViewModel
import com.ixdezo.tv.ui.auth.login.fragment.otp.OtpFragment
import com.ixdezo.tv.ui.main.MainActivity
import dagger.hilt.internal.GeneratedComponentManager
import live.LiveBackendRule
import live.shown
import live.press
import live.type
import android.view.KeyEvent
import auth.AuthErrorType
import com.ixdezo.tv.ui.auth.login.fragment.personal_account.PersonalAccountFragment
import com.ixdezo.tv.ui.auth.login.fragment.personal_account.password.PersonalAccountPasswordFragment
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

/** Sign-in from the main screen: the choice screen, then each way's steps down to the backend stand-in, by the remote's keys and typed text. */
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
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        idleUntil { shown(activity.supportFragmentManager).any { it is MobileNumberFragment } }
        // The number step first fills its field from the sign-in store (off the main thread); the number is typed after that.
        activity.screen<MobileNumberFragment>().model<MobileNumberViewModel>()
            .apply { assertTrue(idleUntil { viewModelScope.coroutineContext[Job]!!.children.none() }) }
        // A whole number goes on to the code step by itself.
        assertTrue(type(activity, "0501112233"))
        assertTrue(idleUntil { shown(activity.supportFragmentManager).any { it is OtpFragment } })
        assertTrue(idleUntil { "+38 (050) 111 22 33" in shown(activity.screen<OtpFragment>()) })
        // The code step gives its field the focus a moment (300 ms) after it shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(type(activity, "1234"))
        assertTrue(idleUntil { component.data.loginRepository.isAuth() })
    }

    @Test
    fun byPersonalAccountThePasswordStepSignsTheSubscriberIn() {
        val activity = openSignIn()
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        idleUntil { shown(activity.supportFragmentManager).any { it is PersonalAccountFragment } }
        // Back out of the step shows home; a second sign-in's steps go on from an empty field.
        press(activity, KeyEvent.KEYCODE_BACK)
        assertTrue(idleUntil { shown(activity.supportFragmentManager).let { f -> f.any { it is MenuAreaContentFragment } && f.none { it is PersonalAccountFragment } } })
        component.mainGraph.mainNavigator.openLogin(LoginNavigatorType.Home)
        idle()
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        idleUntil { shown(activity.supportFragmentManager).any { it is PersonalAccountFragment } }
        assertTrue(type(activity, "100200300"))
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        idleUntil { shown(activity.supportFragmentManager).any { it is PersonalAccountPasswordFragment } }
        assertTrue(type(activity, "wrong"))
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        val error = activity.getString(AuthErrorType.InvalidCredentials.message)
        assertTrue(idleUntil { error in shown(activity.screen<PersonalAccountPasswordFragment>()) })
        press(activity, *IntArray(5) { KeyEvent.KEYCODE_DEL })
        assertTrue(type(activity, "secret"))
        // The field shows a dot for each character of the password, and signs in with what was typed.
        assertTrue("\u2022".repeat(6) in shown(activity.screen<PersonalAccountPasswordFragment>()))
        assertFalse("secret" in shown(activity.screen<PersonalAccountPasswordFragment>()))
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { component.data.loginRepository.isAuth() })
        // Signed in, the sign-in steps close and home shows again.
        assertTrue(idleUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            shown(activity.supportFragmentManager).let { f -> f.any { it is MenuAreaContentFragment } && f.none { it is ChooseAuthTypeFragment || it is PersonalAccountFragment || it is PersonalAccountPasswordFragment } }
        })
    }

    /** QR sign-in goes to the app's sign-in host (the auth URL of its resources), so this test's backend serves there. */
    @Test
    fun byQrTheScreenShowsACodeAndSignsInOnceAPhoneConfirmsIt() {
        val url = RuntimeEnvironment.getApplication().getString(R.string.server_auth_url_prod)
        val own = try { BackendServer.start(URL(url).port, Path.of("stubs/backend/data.json")) } catch (e: BindException) { null }
        try {
            pointAppAt(url)
            val activity = openSignIn()
            press(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
            assertTrue(idleUntil { shown(activity.supportFragmentManager).any { it is QrCodeLoginFragment } })
            val qr = activity.screen<QrCodeLoginFragment>().model<QrCodeLoginViewModel>()
            idleUntil { qr.uiState.value.link.isNotEmpty() }
            assertEquals(url + "qr/" + qr.uiState.value.code, qr.uiState.value.link)
            assertTrue(idleUntil { qr.uiState.value.link in shown(activity.screen<QrCodeLoginFragment>()) })
            (URL(url + "auth/access-code/${qr.uiState.value.code}/confirm").openConnection() as HttpURLConnection).run {
                requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
                outputStream.write("""{"login":"100200300","password":"secret"}""".toByteArray())
                assertEquals(200, responseCode)
            }
            // The screen asks the backend every second, from three seconds after the code was issued.
            // It signs in at once: no server error shows before the sign-in screen closes.
            var error = false
            assertTrue(idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); error = error || qr.uiState.value.isError
                component.data.loginRepository.isAuth() && shown(activity.supportFragmentManager).none { it is QrCodeLoginFragment } })
            assertFalse(error)
        } finally {
            own?.stop()
        }
    }
}
