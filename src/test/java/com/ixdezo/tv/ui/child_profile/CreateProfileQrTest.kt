package com.ixdezo.tv.ui.child_profile

import android.view.KeyEvent
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.ixdezo.tv.ui.profile.ProfileSettingsFragment
import com.ixdezo.tv.ui.profile.qr_code.QRCodeViewModel
import createprofile.CreateProfileFragment
import live.LiveBackendRule
import live.find
import live.focused
import live.idleUntil
import live.openFromSideMenu
import live.press
import live.shown
import live.signedIn
import live.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.oneplusone.qr_code.models.QRCodeScreenType

/** A new (child) profile is made on the phone: the change-profile screen's "Create profile" opens its QR code in the home, whose back button goes back. */
@RunWith(RobolectricTestRunner::class)
class CreateProfileQrTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    @Test
    fun createProfileOpensItsQrCode() {
        signedIn("100200300", "secret")
        // The side menu's profile entry opens the profile settings; right along its row to "Change profile", and in it to "Create profile".
        val activity = openFromSideMenu("Olena")
        assertTrue(idleUntil { shown(activity.supportFragmentManager).any { it is ProfileSettingsFragment && find(it.requireView(), "Subscriptions") != null } && focused(activity) != null })
        repeat(6) { if (!texts(focused(activity)!!).contains("Change profile")) press(activity, KeyEvent.KEYCODE_DPAD_RIGHT) }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        fun screen() = shown(activity.supportFragmentManager).filterIsInstance<ChangeProfileFragment>().lastOrNull()
        assertTrue(idleUntil { screen()?.view?.let { find(it, "Create profile") } != null })
        repeat(4) { if ((focused(activity) as? TextView)?.text != "Create profile") press(activity, KeyEvent.KEYCODE_DPAD_RIGHT) }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        fun qr() = shown(activity.supportFragmentManager).filterIsInstance<CreateProfileFragment>().firstOrNull()
        assertTrue(idleUntil { qr()?.view != null })
        val model = ViewModelProvider(qr()!!)[QRCodeViewModel::class.java]
        assertTrue(idleUntil { model.qrBitmapFlow.value != null })
        assertEquals(QRCodeScreenType.CreateProfile, model.screenType)
        // The page's own back button (it has the focus) goes back as Back does, to "Create profile".
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { qr() == null && (focused(activity) as? TextView)?.text == "Create profile" })
    }
}
