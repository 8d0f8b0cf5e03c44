package com.ixdezo.tv.ui.auth.anonymous_pop_up

import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.navigation.auth.LoginNavigatorType
import com.ixdezo.tv.ui.auth.login.fragment.choose_auth_type.ChooseAuthTypeFragment
import com.ixdezo.tv.ui.main.MainActivity
import dagger.hilt.internal.GeneratedComponentManager
import java.time.Duration
import live.LiveBackendRule
import live.shown
import live.idleUntil
import live.viewsOf
import live.press
import live.pressSlowly
import live.type
import live.find
import live.click
import live.openFromSideMenu
import live.openHome
import android.view.KeyEvent
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The anonymous pop-up the home opens for a guest (e.g. a restore that needs sign-in, a paid channel): shown over the home; Back closes it, sign-up opens the sign-in. */
@RunWith(RobolectricTestRunner::class)
class AnonymousDialogTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    private val component get() = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent

    private lateinit var activity: MainActivity

    private fun dialog() = shown(activity.supportFragmentManager).filterIsInstance<AnonymousDialog>().firstOrNull()

    private fun openPopUp() {
        component.data.loginRepository.loginAnonymously().blockingGet()
        // The pop-up opens over the home once its grid holds rows.
        activity = openHome()
        component.mainGraph.homeRouter.showAnonymousAuth(LoginNavigatorType.Home, null)
        assertTrue(idleUntil { dialog()?.view != null })
    }

    @Test
    fun theHomeShowsThePopUpToAGuestAndBackClosesIt() {
        openPopUp()
        press(activity, KeyEvent.KEYCODE_BACK)
        assertTrue(idleUntil { dialog() == null })
    }

    /** A paid channel of the TV channels area asks a guest to sign in. */
    private fun openPaidChannel() {
        component.data.loginRepository.loginAnonymously().blockingGet()
        activity = openFromSideMenu("TV channels")
        assertTrue(idleUntil { find(activity.window.decorView, "Sport One") != null })
        click(find(activity.window.decorView, "Sport One"))
        assertTrue(idleUntil { dialog()?.view != null })
    }

    /** Back closes the paid channel's pop-up, no player hosting it. */
    @Test
    fun aPaidChannelShowsThePopUpToAGuestAndBackClosesIt() {
        openPaidChannel()
        press(activity, KeyEvent.KEYCODE_BACK)
        assertTrue(idleUntil { dialog() == null })
        assertFalse(activity.isFinishing)
    }

    @Test
    fun signUpOpensTheSignInAndClosesThePopUp() {
        openPopUp()
        assertTrue(viewsOf<ComposeView>(dialog()!!.requireView()).single().clickTag("RegisterButton"))
        // The pop-up closes shortly (50 ms) after it asked for the sign-in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(idleUntil { dialog() == null && shown(activity.supportFragmentManager).any { it is ChooseAuthTypeFragment } })
    }

    /** Signed in from the paid channel's pop-up (its sign-in, the personal account's steps), that channel opens, once. */
    @Test
    fun signingInFromAPaidChannelsPopUpOpensTheChannel() {
        openPaidChannel()
        pressSlowly(activity, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(type(activity, "100200300"))
        pressSlowly(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(type(activity, "secret"))
        pressSlowly(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        // The new home opens the channel half a second after it comes up.
        assertTrue(idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            shadowOf(activity).peekNextStartedActivity()?.getStringExtra("live_channel_id") == "lc-2" })
        shadowOf(activity).nextStartedActivity
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
