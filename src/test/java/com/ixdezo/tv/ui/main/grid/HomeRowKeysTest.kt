package com.ixdezo.tv.ui.main.grid

import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.view.KeyEvent.KEYCODE_DPAD_UP
import android.view.View
import android.widget.TextView
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.details.assetDetails.AssetDetailsGridFragment
import com.ixdezo.tv.ui.details.assetDetails.more_info.AssetMoreInfoFragment
import com.ixdezo.tv.ui.main.gallery.GalleryFragment
import com.ixdezo.tv.ui.main.home.ExitAppDialog
import com.ixdezo.tv.ui.main.showmore.ShowMoreAssetsFragment
import live.LiveBackendRule
import live.allViews
import live.focused
import live.idleUntil
import live.openHome
import live.pressSlowly
import live.shown
import live.signedIn
import live.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home's rows and a card's details, with the remote's keys only. */
@RunWith(RobolectricTestRunner::class)
class HomeRowKeysTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    /** The focused card's row title and its place in the row (null off the rows). */
    private fun card(view: View?): Pair<String, Int>? {
        var item = view
        while (item != null) {
            val list = item.parent as? RecyclerView ?: run { item = item!!.parent as? View; null } ?: continue
            if (list.tag == "focusedContainer") return texts(list.parent as View).first() to list.getChildAdapterPosition(item!!)
            item = list
        }
        return null
    }

    @Test
    fun arrowsMoveAlongARowAndStayAtItsEnds() {
        val activity = openHome()
        repeat(6) { if (card(focused(activity))?.first != "New movies") pressSlowly(activity, KEYCODE_DPAD_DOWN) }
        assertEquals("New movies" to 0, card(focused(activity)))

        pressSlowly(activity, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT)
        assertEquals("New movies" to 2, card(focused(activity)))
        // The row's last card keeps the focus; left steps back one card.
        pressSlowly(activity, KEYCODE_DPAD_RIGHT)
        assertEquals("New movies" to 2, card(focused(activity)))
        pressSlowly(activity, KEYCODE_DPAD_LEFT)
        assertEquals("New movies" to 1, card(focused(activity)))
        pressSlowly(activity, KEYCODE_DPAD_DOWN)
        assertEquals("Series", card(focused(activity))?.first)
    }

    @Test
    fun restingOnACardPlaysItsTrailerInIt() {
        val activity = openHome()
        repeat(6) { if (card(focused(activity))?.first != "New movies") pressSlowly(activity, KEYCODE_DPAD_DOWN) }
        // Five seconds on the card: its trailer (after two) shows in the card's player preview.
        assertTrue(focused(activity)!!.findViewById<PlayerView>(R.id.player_preview)?.isShown == true)
    }

    @Test
    fun enterOnACardGivesItsDetailsTheKeys() {
        val activity = openHome()
        repeat(6) { if (card(focused(activity))?.first != "New movies") pressSlowly(activity, KEYCODE_DPAD_DOWN) }
        fun details() = shown(activity.supportFragmentManager).filterIsInstance<AssetDetailsGridFragment>().lastOrNull()
        pressSlowly(activity, KEYCODE_DPAD_CENTER, until = { focused(activity)?.id == R.id.btnPlay })
        assertTrue(details()!!.requireView().findFocus()?.id == R.id.btnPlay)

        pressSlowly(activity, KEYCODE_DPAD_RIGHT)
        assertEquals(R.id.btnFavorite, focused(activity)?.id)
        pressSlowly(activity, KEYCODE_DPAD_RIGHT)
        assertEquals(R.id.btnAssetInfo, focused(activity)?.id)
        // Down goes on to the details' next row, the cast and crew.
        pressSlowly(activity, KEYCODE_DPAD_DOWN)
        assertTrue(card(focused(activity)) != null && details()!!.requireView().hasFocus())
    }

    @Test
    fun oneBackAfterMoreInfoClosesTheDetails() {
        val activity = openHome()
        repeat(6) { if (card(focused(activity))?.first != "New movies") pressSlowly(activity, KEYCODE_DPAD_DOWN) }
        pressSlowly(activity, KEYCODE_DPAD_CENTER, until = { focused(activity)?.id == R.id.btnPlay })
        // More info (two buttons right), closed by Back; the next Back closes the details.
        pressSlowly(activity, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER)
        assertTrue(shown(activity.supportFragmentManager).any { it is AssetMoreInfoFragment })
        pressSlowly(activity, KEYCODE_BACK, KEYCODE_BACK)
        assertTrue(shown(activity.supportFragmentManager).none { it is AssetDetailsGridFragment || it is AssetMoreInfoFragment })
    }

    @Test
    fun backFromShowAllStillEndsInTheExitDialog() {
        val activity = openHome()
        repeat(8) { if (card(focused(activity))?.first != "Films for the evening") pressSlowly(activity, KEYCODE_DPAD_DOWN) }
        repeat(10) { pressSlowly(activity, KEYCODE_DPAD_RIGHT) }
        pressSlowly(activity, KEYCODE_DPAD_CENTER)
        assertTrue(shown(activity.supportFragmentManager).any { it is ShowMoreAssetsFragment })
        // Back to the home, Back (side menu), Back: Exit the app?
        pressSlowly(activity, KEYCODE_BACK, KEYCODE_BACK, KEYCODE_BACK)
        assertTrue(shown(activity.supportFragmentManager).any { it is ExitAppDialog && it.dialog?.isShowing == true })
    }

    @Test
    fun aTitleAddedToFavouritesInItsDetailsShowsInMyListOnTheWayBack() {
        signedIn("100200300", "secret")
        val activity = openHome()
        repeat(6) { if (card(focused(activity))?.first != "New movies") pressSlowly(activity, KEYCODE_DPAD_DOWN) }
        // The Long Night's details: Favourites, then Back to the home and down to My list (Summer Road was there alone).
        pressSlowly(activity, KEYCODE_DPAD_RIGHT)
        pressSlowly(activity, KEYCODE_DPAD_CENTER, until = { focused(activity)?.id == R.id.btnPlay })
        pressSlowly(activity, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER, KEYCODE_BACK)
        repeat(3) { if (card(focused(activity))?.first != "My list") pressSlowly(activity, KEYCODE_DPAD_DOWN) }
        pressSlowly(activity, KEYCODE_DPAD_RIGHT)
        assertEquals("My list" to 1, card(focused(activity)))
    }

    @Test
    fun backFromTheTvChannelsGalleryGivesTheCardItsFocusBack() {
        val activity = openHome()
        repeat(6) { if (card(focused(activity))?.first != "New movies") pressSlowly(activity, KEYCODE_DPAD_DOWN) }
        pressSlowly(activity, KEYCODE_DPAD_RIGHT)
        // The side menu's TV channels (Back, two areas down from Home, Enter) opens the gallery in the home's place.
        pressSlowly(activity, KEYCODE_BACK, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER)
        assertTrue(shown(activity.supportFragmentManager).any { it is GalleryFragment && it.isVisible })
        pressSlowly(activity, KEYCODE_BACK)
        assertEquals("New movies" to 1, card(focused(activity)))
    }

    @Test
    fun rightInTheTopMenuReachesAnAreaAndEnterOpensItAndItsCompilations() {
        val activity = openHome()
        repeat(4) { if ((focused(activity)?.parent as? View)?.id != R.id.horizontal_list) pressSlowly(activity, KEYCODE_DPAD_UP) }
        assertEquals(listOf("Guest"), texts(focused(activity)!!))
        // Promo code, Search, then past the divider to the first area.
        pressSlowly(activity, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT)
        assertEquals(listOf("Movies"), texts(focused(activity)!!))
        pressSlowly(activity, KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { shown(activity.supportFragmentManager).any { it is HomeGridFragment && it.contentArea?.areaId == "area-movies" } })
        // Its compilations (after Search) open the titles their filter elements select; Back returns to the chip.
        fun compilation() = shown(activity.supportFragmentManager).filterIsInstance<ShowMoreAssetsFragment>().lastOrNull()?.view
            ?.let { allViews(it).filter { v -> v.id == R.id.base_card_title }.map { v -> (v as TextView).text.toString() } }
        pressSlowly(activity, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { compilation() == listOf("The Long Night", "Harbor Lights") })
        pressSlowly(activity, KEYCODE_BACK, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { compilation() == listOf("Summer Road", "Kite Day") })
    }

    @Test
    fun aLiveChannelCardTakingTheFocusPrintsNoTrace() {
        val activity = live.openFromSideMenu("Kids")
        assertTrue(idleUntil { texts(activity.window.decorView).contains("For kids") })
        val printed = java.io.ByteArrayOutputStream()
        val stderr = System.err
        System.setErr(java.io.PrintStream(printed, true))
        // Right along the kids' row to the live channel's card: its info shows, and the grid's scheduled updates print nothing.
        try {
            repeat(3) { if (texts(activity.window.decorView).none { "Kids Fun" in it }) pressSlowly(activity, KEYCODE_DPAD_RIGHT) }
        } finally {
            System.setErr(stderr)
        }
        assertTrue(texts(activity.window.decorView).any { "Kids Fun" in it })
        assertTrue(printed.toString(), "Exception" !in printed.toString())
    }
}
