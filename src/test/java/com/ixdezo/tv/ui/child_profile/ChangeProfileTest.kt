package com.ixdezo.tv.ui.child_profile

import live.signedIn
import com.ixdezo.tv.util.manager.loader.LoaderState
import android.net.ConnectivityManager
import android.os.Looper
import android.view.KeyEvent.KEYCODE_DEL
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.view.KeyEvent.KEYCODE_DPAD_UP
import android.view.View
import android.widget.EditText
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.main.MainActivity
import dagger.hilt.internal.GeneratedComponentManager
import live.LiveBackendRule
import live.texts
import live.find
import live.idleUntil
import live.shown
import live.press
import live.type
import com.ixdezo.tv.ui.main.menu_area_content.MenuAreaContentFragment
import androidx.lifecycle.ViewModelProvider
import com.ixdezo.tv.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/** Change profile: to the child profile directly, back to the adult (admin) profile through its password, typed in its dialog with the remote's keys. */
@RunWith(RobolectricTestRunner::class)
class ChangeProfileTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    private val component get() = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent

    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    private fun click(screen: ChangeProfileFragment, name: String) {
        var item: View? = find(screen.requireView(), name)
        while (item != null && !item.performClick()) item = item.parent as? View
    }

    /** The switch chain waits on timers of its own (1.5 s before the switch goes out): each step waits (bounded) for its outcome. */

    private fun homeOnNetwork(): MainActivity {
        signedIn("100200300", "secret")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The TV is on its network (the password step asks the connection first).
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        // The home is up once its first area shows in the content pane (an area loaded later would replace what the test opens there).
        assertTrue(idleUntil { shown(activity.supportFragmentManager).any { it.parentFragment is MenuAreaContentFragment } })
        return activity
    }

    /** The profile settings' "Change profile" card opens the screen in the home (HomeContentNavigation.showChangeProfile). */
    private fun open(activity: MainActivity): ChangeProfileFragment {
        val before = shown(activity.supportFragmentManager).filterIsInstance<ChangeProfileFragment>()
        component.mainGraph.homeContentNavigation.showChangeProfile()
        fun screen() = (shown(activity.supportFragmentManager).filterIsInstance<ChangeProfileFragment>() - before.toSet()).lastOrNull()
        assertTrue(idleUntil { screen()?.view?.let { find(it, "Taras") } != null })
        // The screen's profile list asks a password according to the profile in use, which its load reads first.
        val model = ViewModelProvider(screen()!!)[ChangeProfileViewModel::class.java]
        assertTrue(idleUntil {
            model.getCurrentProfile()?.id == component.data.profileManager.active.id &&
                component.mainGraph.homeLoaderManager.observeState().value is LoaderState.FinishLoading
        })
        return screen()!!
    }

    @Test
    fun theChildProfileIsChosenDirectlyAndTheAdultOneAgainOnlyWithItsPassword() {
        val activity = homeOnNetwork()
        val screen = open(activity)
        assertTrue(texts(screen.requireView()).containsAll(listOf("Olena", "Taras", "Create profile", "Log out")))
        click(screen, "Taras")
        assertTrue(idleUntil { component.data.profileManager.active.id == "p-2" && !screen.isAdded })

        val again = open(activity)
        click(again, "Olena")
        fun password() = shown(activity.supportFragmentManager).filterIsInstance<ProfilePasswordFragment>().firstOrNull()
        // The password dialog opens with the focus in its field; Down reaches Continue, Up the field again.
        assertTrue(idleUntil { password()?.view?.findFocus() is EditText })
        assertTrue(type(activity, "0000"))
        press(activity, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER)
        val wrong = RuntimeEnvironment.getApplication().getString(R.string.popup_error_wrong_pass)
        assertTrue(idleUntil { wrong in texts(password()!!.requireView()) })
        press(activity, KEYCODE_DPAD_UP, KEYCODE_DEL, KEYCODE_DEL, KEYCODE_DEL, KEYCODE_DEL)
        assertTrue(type(activity, "4321"))
        press(activity, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER)
        // The profile is switched and the change-profile screen gives way to the home.
        assertTrue(idleUntil { component.data.profileManager.active.nickName == "Olena" && password() == null && !again.isAdded })
    }

    @Test
    fun leftToBackAndRightAgainPutsTheFocusBackInThePasswordField() {
        val activity = homeOnNetwork()
        val screen = open(activity)
        click(screen, "Taras")
        assertTrue(idleUntil { component.data.profileManager.active.id == "p-2" && !screen.isAdded })
        click(open(activity), "Olena")
        assertTrue(idleUntil { shown(activity.supportFragmentManager).any { it is ProfilePasswordFragment && it.view?.findFocus() is EditText } })
        // Left reaches the back button; Right comes back to the field itself, not to the column around it.
        press(activity, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_RIGHT)
        assertTrue(type(activity, "4321"))
    }
}
