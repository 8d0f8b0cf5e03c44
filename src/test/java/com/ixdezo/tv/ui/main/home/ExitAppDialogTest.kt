package com.ixdezo.tv.ui.main.home

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.ixdezo.tv.ui.result.ActivityResultHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The exit dialog: back does not leave the app but asks its opener for the menu again and closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ExitAppDialogTest {
    @Test
    fun backAsksForTheMenuAndClosesTheDialogWithoutFinishingTheApp() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val results = mutableListOf<String>()
        val dialog = ExitAppDialog()
        dialog.setCallbackFragment(object : ActivityResultHandler {
            override fun onFragmentResult(action: String, data: Bundle) { results += action }
        })
        dialog.show(activity.supportFragmentManager, "exit")
        activity.supportFragmentManager.executePendingTransactions()
        assertTrue(dialog.isAdded)

        dialog.onBackPressed()
        activity.supportFragmentManager.executePendingTransactions()

        assertEquals(listOf("OPEN_MENU_DIALOG"), results)
        assertFalse(dialog.isAdded)
        assertFalse(activity.isFinishing)
    }
}
