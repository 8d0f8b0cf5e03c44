package com.ixdezo.tv.ui.error.dialog

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.ui.errordialog.ErrorDialogConfig
import com.ixdezo.tv.ui.result.ActivityResultHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The general error pop-up answers its opener under the config's keys: confirm as ok, back as cancel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GeneralErrorPopupDialogTest {
    private val config = ErrorDialogConfig("Error", "Try again", "Retry", resultOkKey = "ok_key", resultCancelKey = "cancel_key")

    private fun shownDialog(results: MutableList<String>): GeneralErrorPopupDialog {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = GeneralErrorPopupDialog.create(config)
        dialog.setCallbackFragment(object : ActivityResultHandler {
            override fun onFragmentResult(action: String, data: Bundle) { results += action }
        })
        dialog.show(activity.supportFragmentManager, dialog.getFragmentTag())
        activity.supportFragmentManager.executePendingTransactions()
        return dialog
    }

    @Test
    fun confirmAnswersOkAndBackAnswersCancel() {
        val results = mutableListOf<String>()
        val dialog = shownDialog(results)
        assertEquals("GeneralError", dialog.getFragmentTag())
        dialog.onConfirm()
        assertEquals(listOf("ok_key"), results)

        val back = mutableListOf<String>()
        assertFalse(shownDialog(back).onBackPressed())
        assertEquals(listOf("cancel_key"), back)
    }
}
