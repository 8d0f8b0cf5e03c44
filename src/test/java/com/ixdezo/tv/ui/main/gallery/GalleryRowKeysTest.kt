package com.ixdezo.tv.ui.main.gallery

import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.browser.menu.side_menu.SideMenuDialog
import live.LiveBackendRule
import live.click
import live.find
import live.focused
import live.idleUntil
import live.openFromSideMenu
import live.pressSlowly
import live.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The TV channels gallery with the remote's keys: Right along "All channels" stops at its last card; left with Back, it opens again with its rows. */
@RunWith(RobolectricTestRunner::class)
class GalleryRowKeysTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    @Test
    fun rightStopsAtTheRowsLastCard() {
        val main = openFromSideMenu("TV channels")
        fun gallery() = shown(main.supportFragmentManager).filterIsInstance<GalleryFragment>().firstOrNull()?.view
        assertTrue(idleUntil { gallery()?.let { find(it, "Kids Fun") } != null })
        fun channel() = focused(main)?.findViewById<android.widget.TextView>(R.id.channel_name)?.text?.toString()
        repeat(4) { if (channel() == null) pressSlowly(main, KEYCODE_DPAD_DOWN) }
        repeat(4) { if (channel() != "Kids Fun") pressSlowly(main, KEYCODE_DPAD_RIGHT) }
        assertEquals("Kids Fun", channel())
        pressSlowly(main, KEYCODE_DPAD_RIGHT)
        assertEquals("Kids Fun", channel())
    }

    @Test
    fun afterBackTheChannelsOpenAgainWithTheirRows() {
        val main = openFromSideMenu("TV channels")
        fun rows() = shown(main.supportFragmentManager).filterIsInstance<GalleryFragment>().firstOrNull()?.view?.let { find(it, "News 24") } != null
        assertTrue(idleUntil(::rows))
        // Back (home), Back (the side menu), TV channels chosen again.
        pressSlowly(main, KEYCODE_BACK, KEYCODE_BACK)
        click(shown(main.supportFragmentManager).filterIsInstance<SideMenuDialog>().single().view?.let { find(it, "TV channels") })
        assertTrue(idleUntil(::rows))
    }
}
