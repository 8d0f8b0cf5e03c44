/*
 * Robolectric tests of SplashActivity when the start fails. The rule's backend data is built from
 * two strings that differ only in the anonymous password, and the first test then waits for the
 * horizontal error panel, checks the other error container is gone and that no activity was
 * started. The second test points the app at a local port with nothing expected to listen and
 * waits for the connection error sentence.
 */
package com.ixdezo.tv.ui.splashscreen

import android.view.View
import com.ixdezo.tv.R
import live.LiveBackendRule
import live.backendData
import live.idleUntil
import live.pointAppAt
import live.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A start the backend refuses (here, its anonymous sign-in): the splash stays, shows its server problem panel and hands on to nothing. */
@RunWith(RobolectricTestRunner::class)
class SplashServerProblemTest {
    @get:Rule
    val backend = LiveBackendRule(syncAreas = false, data = backendData("\"login\":\"anonymous\",\"password\":\"anonymous\"", "\"login\":\"anonymous\",\"password\":\"-\""))

    @Test
    fun aRefusedStartShowsTheServerProblemAndStays() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // A lambda, so each poll finds the view again; it is null until the layout holds it.
        val panel = { splash.findViewById<View>(R.id.splash_horizontal_error_view_container) }
        assertTrue(idleUntil { panel()?.visibility == View.VISIBLE })
        assertEquals(View.GONE, splash.findViewById<View>(R.id.splash_error_view_container)!!.visibility)
        // No recorded start means the splash did not hand on to another screen.
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun aBackendOutOfReachShowsTheConnectionErrorWithTheOperatorsContactInOneSentence() {
        // Port 1 on the loopback address normally has no listener, so connections fail at once.
        pointAppAt("http://127.0.0.1:1/")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The sentence is matched whole among all the texts in the window's view tree.
        assertTrue(idleUntil { texts(splash.window.decorView).contains("Contact your operator if the connection does not come back") })
    }
}
