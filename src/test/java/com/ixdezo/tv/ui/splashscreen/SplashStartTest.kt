package com.ixdezo.tv.ui.splashscreen

import android.os.Looper
import android.view.View
import com.ixdezo.tv.R
import live.LiveBackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashStartTest {
    @get:Rule
    val backend = LiveBackendRule()

    @Test
    fun theLauncherActivityIsTheInjectedSplashShowingItsLoadingScreen() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component?.className)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(splash.supportFragmentManager.findFragmentById(R.id.container) is SplashFragment)
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.splash_loading_view)?.visibility)
    }
}
