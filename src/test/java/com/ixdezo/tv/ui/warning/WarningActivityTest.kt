/*
 * Builds WarningActivity through its full start-up and drains the main looper. It then checks that
 * the language provider was injected and that a fragment was placed in the content container.
 */
package com.ixdezo.tv.ui.warning

import android.os.Looper
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WarningActivityTest {

    @Test
    fun theWarningScreenIsInjectedByTheAppAndShowsItsStep() {
        val activity = Robolectric.buildActivity(WarningActivity::class.java).setup().get()
        // Runs posted work, such as a pending fragment commit, before the checks below.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.languageProvider)
        assertNotNull(activity.supportFragmentManager.findFragmentById(android.R.id.content))
    }
}
