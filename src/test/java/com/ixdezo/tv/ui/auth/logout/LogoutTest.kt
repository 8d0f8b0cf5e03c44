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

/** Logout (the profile settings' "Log out" starts it): confirming signs the subscriber out and restarts the app at its splash. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {
    @get:Rule
    val backend = LiveBackendRule()

    private val component get() = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent

    @Test
    fun confirmingSignsOutAndRestartsAtTheSplash() {
        signedIn("100200300", "secret")
        val activity = Robolectric.buildActivity(LogoutActivity::class.java).setup().get()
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
