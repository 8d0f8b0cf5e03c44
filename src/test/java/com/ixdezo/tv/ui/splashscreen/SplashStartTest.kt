/*
 * Robolectric test of the normal start: the app's launcher intent must name SplashActivity, and
 * the splash built from it shows SplashFragment with its loading view, then starts MainActivity.
 * Time is moved on one second per poll until Robolectric records a started activity, which is then
 * checked.
 */
package com.ixdezo.tv.ui.splashscreen

import android.os.Looper
import android.view.View
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.MainActivity
import live.LiveBackendRule
import live.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashStartTest {
    @get:Rule
    val backend = LiveBackendRule()

    @Test
    fun theLauncherSplashShowsItsLoadingScreenThenHandsOnToTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        // The launcher intent comes from the manifest; !! fails the test if there is none.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component?.className)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // idle() runs every task due now, so the first fragment transaction is done before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(splash.supportFragmentManager.findFragmentById(R.id.container) is SplashFragment)
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.splash_loading_view)?.visibility)

        // The start-up chain (profile, menu, configuration) answers from the backend stand-in while time passes.
        assertTrue(idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); shadowOf(splash).peekNextStartedActivity() != null })
        // peekNextStartedActivity leaves the recorded intent in place, so nextStartedActivity can
        // still take it here.
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity?.component?.className)
    }
}
