/*
 * Drives the home screen with Back presses and checks that the side menu and the exit dialog
 * replace each other. The first test sends Back straight into each dialog's window and polls the
 * fragment manager for which dialog is showing. The second test uses pressSlowly key sequences,
 * and its second sequence starts from the exit dialog left open by the first.
 */
package com.ixdezo.tv.ui.main.home

import live.openHome
import live.pressSlowly
import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent
import androidx.fragment.app.DialogFragment
import com.ixdezo.tv.ui.main.browser.menu.side_menu.SideMenuDialog
import live.LiveBackendRule
import live.idleUntil
import live.shown
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Back in the side menu of the landing area asks whether to leave the app; Back there keeps the app and opens the menu again. */
@RunWith(RobolectricTestRunner::class)
class ExitFromSideMenuTest {
    /**
     * JUnit applies this rule around each test of the class.
     */
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    @Test
    fun backInTheLandingAreasMenuOpensTheExitDialogWhoseBackReopensTheMenu() {
        val activity = openHome()
        // A dialog fragment counts only while its dialog is showing; fragments that are added but
        // dismissed are skipped.
        fun <T : DialogFragment> showing(type: Class<T>) =
            shown(activity.supportFragmentManager).filterIsInstance(type).firstOrNull { it.dialog?.isShowing == true }
        // Back goes to the dialog's own window, an up event only, since an open dialog, not the
        // activity, gets the keys.
        fun back(dialog: DialogFragment) = dialog.dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        // No dialog is open yet, so this first Back goes through the activity's dispatcher.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { showing(SideMenuDialog::class.java) != null })

        back(showing(SideMenuDialog::class.java)!!)
        assertTrue(idleUntil { showing(ExitAppDialog::class.java) != null && showing(SideMenuDialog::class.java) == null })

        back(showing(ExitAppDialog::class.java)!!)
        assertTrue(idleUntil { showing(ExitAppDialog::class.java) == null && showing(SideMenuDialog::class.java) != null })
        // Backing out of the exit dialog must not finish the activity.
        assertFalse(activity.isFinishing)
    }

    /**
     * Returns whether an exit dialog is showing after the keys are pressed.
     */
    private fun showingExitDialogAfter(activity: androidx.fragment.app.FragmentActivity, vararg keys: Int): Boolean {
        pressSlowly(activity, *keys)
        return shown(activity.supportFragmentManager).any { it is ExitAppDialog && it.dialog?.isShowing == true }
    }

    @Test
    fun backInTheMenuReopenedByNoAsksAgain() {
        val activity = openHome()
        // Back (menu), Back (Exit the app?), Enter on No (menu again), Back.
        assertTrue(showingExitDialogAfter(activity, KEYCODE_BACK, KEYCODE_BACK))
        // This works only after the previous line: DPAD_CENTER lands on the exit dialog's "No" and
        // reopens the menu.
        assertTrue(showingExitDialogAfter(activity, KEYCODE_DPAD_CENTER, KEYCODE_BACK))
    }
}
