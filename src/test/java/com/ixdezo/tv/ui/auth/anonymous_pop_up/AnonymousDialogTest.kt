package com.ixdezo.tv.ui.auth.anonymous_pop_up

import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.navigation.auth.LoginNavigatorType
import com.ixdezo.tv.ui.auth.login.fragment.choose_auth_type.ChooseAuthTypeFragment
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.main.menu_area_content.MenuAreaContentFragment
import dagger.hilt.internal.GeneratedComponentManager
import java.time.Duration
import live.LiveBackendRule
import live.shown
import live.idleUntil
import live.viewsOf
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The anonymous pop-up the home opens for a guest (e.g. a restore that needs sign-in): shown over the home; Back closes it, sign-up opens the sign-in. */
@RunWith(RobolectricTestRunner::class)
class AnonymousDialogTest {
    @get:Rule
    val backend = LiveBackendRule()

    private val component get() = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent

    private lateinit var activity: MainActivity

    private fun dialog() = shown(activity.supportFragmentManager).filterIsInstance<AnonymousDialog>().firstOrNull()

    private fun openPopUp() {
        component.data.loginRepository.loginAnonymously().blockingGet()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Home opens once the start's banners answer; the pop-up opens over it.
        assertTrue(idleUntil { shown(activity.supportFragmentManager).any { it is MenuAreaContentFragment } })
        component.mainGraph.homeRouter.showAnonymousAuth(LoginNavigatorType.Home, null)
        assertTrue(idleUntil { dialog()?.view != null })
    }

    @Test
    fun theHomeShowsThePopUpToAGuestAndBackClosesIt() {
        openPopUp()
        assertFalse(dialog()!!.handleBackPressed())
        assertTrue(idleUntil { dialog() == null })
    }

    @Test
    fun signUpOpensTheSignInAndClosesThePopUp() {
        openPopUp()
        assertTrue(viewsOf<ComposeView>(dialog()!!.requireView()).single().clickTag("RegisterButton"))
        // The pop-up closes shortly (50 ms) after it asked for the sign-in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(idleUntil { dialog() == null && shown(activity.supportFragmentManager).any { it is ChooseAuthTypeFragment } })
    }
}
