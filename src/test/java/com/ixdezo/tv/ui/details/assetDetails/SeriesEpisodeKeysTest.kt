package com.ixdezo.tv.ui.details.assetDetails

import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_UP
import android.view.View
import com.ixdezo.tv.R
import com.ixdezo.tv.base.view.recycler_view.MotionlessByYHorizontalRecyclerView
import com.ixdezo.tv.ui.main.browser.menu.side_menu.SideMenuDialog
import com.ixdezo.tv.ui.auth.login.fragment.choose_auth_type.ChooseAuthTypeFragment
import live.LiveBackendRule
import live.focused
import live.idleUntil
import live.openDetails
import live.openFromSideMenu
import live.openHome
import live.pressSlowly
import live.shown
import live.texts
import org.junit.Assert.assertTrue
import com.ixdezo.tv.ui.main.menu_area_content.MenuAreaContentFragment
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A guest on a series' details, with the remote's keys: Back from the seasons row goes back to Play, Down past the last row stays in the details, and Enter on an episode card asks to sign in, as a movie's Play does. */
@RunWith(RobolectricTestRunner::class)
class SeriesEpisodeKeysTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    private fun View.inEpisodeRow(): Boolean = generateSequence(parent) { it.parent }.any { it is MotionlessByYHorizontalRecyclerView }

    @Test
    fun enterOnAnEpisodeAsksAGuestToSignIn() {
        val activity = openHome()
        fun inRow(title: String) = focused(activity)?.let { v -> generateSequence(v.parent) { it.parent }.any { it is View && texts(it).firstOrNull() == title } } == true
        repeat(6) { if (!inRow("Series")) pressSlowly(activity, KEYCODE_DPAD_DOWN) }
        pressSlowly(activity, KEYCODE_DPAD_CENTER, until = { focused(activity)?.id == R.id.btnPlay })
        // Back from the seasons row brings the focus back to Play, and opens no side menu.
        pressSlowly(activity, KEYCODE_DPAD_DOWN, until = { focused(activity)?.id != R.id.btnPlay })
        pressSlowly(activity, KEYCODE_BACK, until = { focused(activity)?.id == R.id.btnPlay })
        assertTrue(focused(activity)?.id == R.id.btnPlay && shown(activity.supportFragmentManager).none { it is SideMenuDialog })
        // Down past the seasons to the episodes, once the series' episodes are there.
        repeat(4) { if (focused(activity)?.inEpisodeRow() != true) pressSlowly(activity, KEYCODE_DPAD_DOWN, until = { focused(activity)?.inEpisodeRow() == true }) }
        assertTrue(focused(activity)?.inEpisodeRow() == true)
        // Down past the last row (Cast and crew) keeps the focus there, off home's grid behind the details; Up goes back.
        pressSlowly(activity, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN)
        assertTrue(inRow("Cast and crew"))
        pressSlowly(activity, KEYCODE_DPAD_UP, until = { focused(activity)?.inEpisodeRow() == true })

        pressSlowly(activity, KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { shown(activity.supportFragmentManager).any { it is ChooseAuthTypeFragment } })
    }

    @Test
    fun backOnPlayClosesDetailsOverAnAreaOpenedFromTheSideMenu() {
        // The Movies area opened from the side menu stacks its entry over home's in the pane; details go over it without one.
        val activity = openFromSideMenu("Movies")
        assertTrue(idleUntil { shown(activity.supportFragmentManager).filterIsInstance<MenuAreaContentFragment>().single().childFragmentManager.backStackEntryCount > 1 })
        val details = openDetails(activity)
        assertTrue(idleUntil { details()?.view?.findViewById<View>(R.id.btnPlay)?.requestFocus() == true })
        pressSlowly(activity, KEYCODE_BACK, until = { details() == null })
        assertTrue(details() == null && shown(activity.supportFragmentManager).none { it is SideMenuDialog })
    }

    @Test
    fun rightReachesEveryShownButtonOfAnEpisodesPlayer() {
        live.signedIn("100200305", "family")
        val activity = openHome()
        fun inRow(title: String) = focused(activity)?.let { v -> generateSequence(v.parent) { it.parent }.any { it is View && texts(it).firstOrNull() == title } } == true
        repeat(6) { if (!inRow("Series")) pressSlowly(activity, KEYCODE_DPAD_DOWN) }
        pressSlowly(activity, KEYCODE_DPAD_CENTER, until = { focused(activity)?.id == R.id.btnPlay })
        // Down to the first episode, Enter plays it.
        repeat(4) { if (focused(activity)?.inEpisodeRow() != true) pressSlowly(activity, KEYCODE_DPAD_DOWN, until = { focused(activity)?.inEpisodeRow() == true }) }
        pressSlowly(activity, KEYCODE_DPAD_CENTER, until = { org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null })
        val player = org.robolectric.Robolectric.buildActivity(com.ixdezo.tv.ui.vod.VodPlaybackActivity::class.java, org.robolectric.Shadows.shadowOf(activity).nextStartedActivity).setup().get()
        fun button() = (focused(player) as? android.widget.TextView)?.text?.toString()
        // Down from the seek bar to the buttons, then Right along them to the last one.
        repeat(3) { if (button() == null) pressSlowly(player, KEYCODE_DPAD_DOWN) }
        val seen = mutableListOf(button())
        repeat(5) { pressSlowly(player, android.view.KeyEvent.KEYCODE_DPAD_RIGHT); if (button() != seen.last()) seen += button() }
        assertTrue(seen.toString(), seen.containsAll(listOf("Next episode", "Settings", "Skip intro")))
    }
}
