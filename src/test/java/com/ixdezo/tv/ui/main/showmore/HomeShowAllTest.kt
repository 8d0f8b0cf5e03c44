package com.ixdezo.tv.ui.main.showmore

import android.os.Looper
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.widget.TextView
import app.tv.grid.GridRowController
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.details.assetDetails.AssetDetailsGridFragment
import com.ixdezo.tv.ui.main.grid.HomeGridFragment
import com.ixdezo.tv.ui.main.grid.adapters.items.ContentGroupVodRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.ContentGroupAllBasePreview
import live.LiveBackendRule
import live.allViews
import live.focused
import live.pressSlowly
import live.idleUntil
import live.openHome
import live.shown
import live.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import widget.click.ClickSource

/** The home's row of ten titles (the backend's "Films for the evening", on its second page of groups) ends in a "show all" card, which opens the group's show-more screen, whose cards take the remote's keys (the home under it takes none). */
@RunWith(RobolectricTestRunner::class)
class HomeShowAllTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    @Test
    fun theShowAllCardOfATenTitleRowOpensItsShowMoreScreen() {
        val activity = openHome()
        val grid = shown(activity.supportFragmentManager).filterIsInstance<HomeGridFragment>().first()
        val row = {
            (grid.gridAdapter as GridRowController).currentList.filterIsInstance<GridBaseRowPreview<*>>()
                .firstOrNull { it.rowId == "cg-cinema" }?.items?.single() as? ContentGroupVodRowPreview
        }
        // Its ten titles, then the show-all card.
        assertTrue(idleUntil { row() != null })
        val cards = row()!!.items as List<Any?>
        assertEquals(11, cards.size)
        val showAll = cards.last() as ContentGroupAllBasePreview.ContentGroupVodAllPreview

        grid.onAdapterItemClick(showAll, ClickSource.ItemClick)
        val showMore = { shown(activity.supportFragmentManager).filterIsInstance<ShowMoreAssetsFragment>().lastOrNull() }
        assertTrue(idleUntil { showMore()?.view?.let { "Films for the evening" in texts(it) } == true })

        // Its grid of six a line takes the remote's keys: Right, Down, Left move among the cards, Enter opens the focused title.
        fun title() = focused(activity)?.let(::allViews)?.firstOrNull { it.id == R.id.base_card_title }?.let { (it as TextView).text.toString() }
        assertTrue(idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); title() == "The Long Night" })
        // Down on the last line stays there: the home covered by the screen takes no focus.
        listOf(KEYCODE_DPAD_RIGHT to "Summer Road", KEYCODE_DPAD_DOWN to "Northern Line", KEYCODE_DPAD_LEFT to "Paper Kites", KEYCODE_DPAD_DOWN to "Paper Kites").forEach { (key, card) ->
            pressSlowly(activity, key)
            assertEquals(card, title())
        }
        pressSlowly(activity, KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { "Paper Kites" in shown(shown(activity.supportFragmentManager).filterIsInstance<AssetDetailsGridFragment>().lastOrNull()) })
    }
}
