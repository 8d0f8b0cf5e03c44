package com.ixdezo.tv.ui.main.showmore

import app.tv.grid.GridRowController
import com.ixdezo.tv.ui.main.grid.HomeGridFragment
import com.ixdezo.tv.ui.main.grid.adapters.items.ContentGroupVodRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.ContentGroupAllBasePreview
import live.LiveBackendRule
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
import widget.click.ClickSource

/** The home's row of ten titles (the backend's "Films for the evening", on its second page of groups) ends in a "show all" card, which opens the group's show-more screen. */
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
    }
}
