package com.ixdezo.tv.ui.main.home

import android.os.Looper
import android.view.KeyEvent
import com.ixdezo.tv.ui.main.browser.menu.side_menu.SideMenuDialog
import java.time.Duration
import live.LiveBackendRule
import live.idleUntil
import live.openHome
import live.press
import live.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The exit dialog Back opens from the landing area's menu: its question and buttons show, and "Yes" leaves the app. */
@RunWith(RobolectricTestRunner::class)
class ExitAppDialogTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    @Test
    fun yesLeavesTheApp() {
        val activity = openHome()
        fun dialog() = shown(activity.supportFragmentManager).filterIsInstance<ExitAppDialog>().firstOrNull { it.dialog?.isShowing == true }
        press(activity, KeyEvent.KEYCODE_BACK)
        assertTrue(idleUntil { shown(activity.supportFragmentManager).any { it is SideMenuDialog && it.dialog?.isShowing == true } })
        press(activity, KeyEvent.KEYCODE_BACK)
        assertTrue(idleUntil { dialog() != null })
        assertEquals(listOf("Exit the app?", "No", "Yes"), shown(dialog()))
        // The dialog gives "No" the focus 250 ms after it shows; "Yes" is to its right.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { activity.isFinishing })
    }
}
