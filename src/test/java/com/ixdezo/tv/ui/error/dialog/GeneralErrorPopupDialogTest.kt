/*
 * Opens the general error pop-up through the home content navigation, using a fixed config and a
 * listener that records each action it receives. The tests check which key confirm and back
 * report, and that an instance rebuilt from the saved arguments shows the config's texts. Each
 * test logs in anonymously, builds MainActivity and waits for MenuAreaContentFragment before
 * asking for the dialog. The activity field must be assigned before dialog() or shownDialog run.
 */
package com.ixdezo.tv.ui.error.dialog

import android.os.Bundle
import app.ui.errordialog.ErrorDialogConfig
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.main.menu_area_content.MenuAreaContentFragment
import dagger.hilt.internal.GeneratedComponentManager
import live.LiveBackendRule
import live.idleUntil
import live.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.oneplusone.core.ui.tv.navigation.DialogResultListener

/** The general error pop-up, as the home shows it (showErrorDialog), answers its opener under the config's keys: confirm as ok, back as cancel. */
@RunWith(RobolectricTestRunner::class)
class GeneralErrorPopupDialogTest {
    @get:Rule
    val backend = LiveBackendRule()

    /**
     * The listener receives the two result keys as given here, so the assertions compare against
     * "ok_key" and "cancel_key". The three strings are the texts the recreated dialog must show.
     */
    private val config = ErrorDialogConfig("Error", "Try again", "Retry", resultOkKey = "ok_key", resultCancelKey = "cancel_key")

    /**
     * This is a getter, so the component is looked up afresh on every use.
     */
    private val component get() = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent

    /**
     * It is assigned at the start of each test. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: MainActivity

    /**
     * Returns null while no such dialog is shown, which lets the same call wait both for the
     * dialog to appear and for it to go.
     */
    private fun dialog() = shown(activity.supportFragmentManager).filterIsInstance<GeneralErrorPopupDialog>().firstOrNull()

    /**
     * Actions are appended in the order they arrive. The helper returns only once the dialog's
     * view exists.
     */
    private fun shownDialog(results: MutableList<String>): GeneralErrorPopupDialog {
        component.mainGraph.homeContentNavigation.showErrorDialog(object : DialogResultListener {
            override fun onFragmentResult(action: String, data: Bundle) { results += action }
        }, config)
        assertTrue(idleUntil { dialog()?.view != null })
        return dialog()!!
    }

    @Test
    fun confirmAnswersOkAndBackAnswersCancel() {
        component.data.loginRepository.loginAnonymously().blockingGet()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(idleUntil { shown(activity.supportFragmentManager).any { it is MenuAreaContentFragment } })
        val results = mutableListOf<String>()
        val dialog = shownDialog(results)
        // This is the same tag the recreated dialog is shown under later.
        assertEquals("GeneralError", dialog.getFragmentTag())
        dialog.onConfirm()
        // The assertion runs with no wait, so the ok key must be delivered while onConfirm is
        // still running.
        assertEquals(listOf("ok_key"), results)
        // After answering, the dialog is also dismissed.
        assertTrue(idleUntil { dialog() == null })

        // A separate list keeps the cancel answer apart from the earlier ok answer.
        val back = mutableListOf<String>()
        // onBackPressed returns false, and it still reports the cancel key.
        assertFalse(shownDialog(back).onBackPressed())
        assertEquals(listOf("cancel_key"), back)
    }

    /** Recreated as Android's fragment manager does it (the no-argument constructor, then the saved arguments), the dialog shows the same texts. */
    @Test
    fun aRecreatedDialogShowsTheSameTexts() {
        component.data.loginRepository.loginAnonymously().blockingGet()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(idleUntil { shown(activity.supportFragmentManager).any { it is MenuAreaContentFragment } })
        val shownDialog = shownDialog(mutableListOf())
        // The first dialog is removed before the rebuilt one is added, so dialog() finds only the
        // new instance.
        shownDialog.dismissAllowingStateLoss()
        assertTrue(idleUntil { dialog() == null })
        // Reflection calls the no-argument constructor, and the first dialog's arguments Bundle is
        // the only thing carried over.
        GeneralErrorPopupDialog::class.java.getDeclaredConstructor().newInstance().apply { arguments = shownDialog.arguments }.show(activity.supportFragmentManager, "GeneralError")
        assertTrue(idleUntil { dialog()?.view != null })
        assertTrue(shown(dialog()).containsAll(listOf("Error", "Try again", "Retry")))
    }
}
