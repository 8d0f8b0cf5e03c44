package com.ixdezo.tv.ui.auth.changePassword

import live.signedIn
import android.view.KeyEvent
import android.widget.EditText
import com.brimetec.data.network.wildfire.utils.network.NetworkResult
import com.ixdezo.tv.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import live.LiveBackendRule
import live.focused
import live.idleUntil
import live.press
import live.shown
import live.texts
import live.type
import com.ixdezo.tv.ui.main.menu_area_content.MenuAreaContentFragment
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The change-password screen (the profile settings open it in the home) of a signed-in subscriber, with keys: a wrong current password
 * is refused on the form (its message, the focus kept), the right one changes the password on the backend stand-in, and the account then signs in with it. */
@RunWith(RobolectricTestRunner::class)
class ChangeAuthPasswordTest {
    @get:Rule
    val backend = LiveBackendRule()

    @Test
    fun aWrongCurrentPasswordIsRefusedOnTheFormTheRightOneChangesIt() {
        val component = signedIn("100200300", "secret")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(idleUntil { shown(activity.supportFragmentManager).any { it is MenuAreaContentFragment } })
        // The profile settings' "Change password" card opens the screen in the home; its first field takes the focus.
        component.mainGraph.homeContentNavigation.openChangePassword()
        assertTrue(idleUntil { focused(activity) is EditText })
        type(activity, "wrong1")
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN); type(activity, "newsecret1")
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN); type(activity, "newsecret1")
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        // The refusal shows on the form, which keeps the focus, and the current password is typed again.
        assertTrue(idleUntil { texts(activity.window.decorView).contains(activity.getString(com.ixdezo.tv.R.string.forgot_password_response_old_password_wrong)) })
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        press(activity, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, *IntArray(6) { KeyEvent.KEYCODE_DEL })
        assertTrue(type(activity, "secret"))
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        val success = activity.getString(com.ixdezo.tv.R.string.change_password_success)
        assertTrue(idleUntil { texts(activity.window.decorView).contains(success) })
        assertTrue(runBlocking { component.data.loginRepository.loginByContract("100200300", "newsecret1") } is NetworkResult.Success)
    }
}
