package com.ixdezo.tv.ui.auth.anonymous_pop_up

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.navigation.auth.LoginNavigatorType
import com.ixdezo.tv.ui.main.MainActivity
import dagger.hilt.internal.GeneratedComponentManager
import live.LiveBackendRule
import live.shown
import live.idleUntil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The anonymous pop-up the home opens for a guest (e.g. a restore that needs sign-in): shown over the home, Back closes it. */
@RunWith(RobolectricTestRunner::class)
class AnonymousDialogTest {
    @get:Rule
    val backend = LiveBackendRule()

    private val component get() = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent

    @Test
    fun theHomeShowsThePopUpToAGuestAndBackClosesIt() {
        component.data.loginRepository.loginAnonymously().blockingGet()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        component.mainGraph.homeRouter.showAnonymousAuth(LoginNavigatorType.Home, null)
        fun dialog() = shown(activity.supportFragmentManager).filterIsInstance<AnonymousDialog>().firstOrNull()
        assertTrue(idleUntil { dialog()?.view != null })
        assertFalse(dialog()!!.handleBackPressed())
        assertTrue(idleUntil { dialog() == null })
    }
}
