package com.ixdezo.tv.ui.auth.logout

import live.signedIn
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.splashscreen.SplashActivity
import dagger.hilt.internal.GeneratedComponentManager
import live.LiveBackendRule
import live.idleUntil
import live.texts
import live.click
import live.find
import live.openFromSideMenu
import live.shown
import com.ixdezo.tv.ui.profile.ProfileSettingsFragment
import android.view.KeyEvent
import android.os.Looper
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

/** Logout (the profile settings' "Log out" starts it, from the side menu's profile entry): confirming signs the subscriber out and restarts the app at its splash. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    private val component get() = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent

    @Test
    fun confirmingSignsOutAndRestartsAtTheSplash() {
        signedIn("100200300", "secret")
        // The side menu's profile entry opens the profile settings; right along its row to "Log out", which starts the logout.
        val main = openFromSideMenu("Olena")
        fun logout() = shown(main.supportFragmentManager).filterIsInstance<ProfileSettingsFragment>().firstOrNull()?.view?.let { find(it, "Log out") }
        assertTrue(idleUntil { shown(main.supportFragmentManager).any { it is ProfileSettingsFragment && find(it.requireView(), "Subscriptions") != null } })
        repeat(8) { if (logout() == null) { main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)); shadowOf(Looper.getMainLooper()).idle() } }
        click(logout())
        val started = shadowOf(main).nextStartedActivity
        assertEquals(LogoutActivity::class.java.name, started.component?.className)
        val activity = Robolectric.buildActivity(LogoutActivity::class.java, started).setup().get()
        val root = activity.window.decorView
        assertTrue(idleUntil { texts(root).contains("Cancel") })
        // The confirming action is the "Log out" that takes clicks (the other is the guidance's title).
        fun views(v: View): List<View> = if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)
        views(root).single { (it as? TextView)?.text?.toString() == "Log out" && it.hasOnClickListeners() }.performClick()
        assertTrue(idleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertFalse(component.data.loginRepository.isAuth())
    }
}
