package com.ixdezo.tv.ui.auth.changePassword

import live.signedIn
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.brimetec.data.network.wildfire.utils.network.NetworkResult
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.main.MainActivity
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import live.LiveBackendRule
import live.idleUntil
import live.shown
import com.ixdezo.tv.ui.main.menu_area_content.MenuAreaContentFragment
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The change-password screen (the profile settings open it in the home) of a signed-in subscriber sends the change to the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChangeAuthPasswordTest {
    @get:Rule
    val backend = LiveBackendRule()

    private val component get() = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent

    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }

    @Test
    fun theScreenChangesThePasswordTheAccountThenSignsInWith() {
        signedIn("100200300", "secret")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(idleUntil { shown(activity.supportFragmentManager).any { it is MenuAreaContentFragment } })
        // The profile settings' "Change password" card opens the screen in the home.
        component.mainGraph.homeContentNavigation.openChangePassword()
        fun screen() = shown(activity.supportFragmentManager).filterIsInstance<ChangeAuthPasswordFragment>().firstOrNull()
        assertTrue(idleUntil { screen()?.view != null })
        val screen = screen()!!
        ViewModelProvider(screen)[ChangeAuthPasswordViewModel::class.java].apply {
            onOldPasswordChanged("secret"); onNewPasswordChanged("newsecret1"); onRepeatedPasswordChanged("newsecret1")
            confirm()
        }
        idle()
        assertTrue(runBlocking { component.data.loginRepository.loginByContract("100200300", "newsecret1") } is NetworkResult.Success)
    }
}
