package com.ixdezo.tv.ui.main.showmore

import com.ixdezo.tv.ui.main.grid.adapters.items.FilterRowBasePreview
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreview
import live.LiveBackendRule
import live.backendData
import live.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.oneplusone.core.model.filter.Sorting

/** A group of forty titles (the test's own backend data: "New movies" holds them) fills its show-more screen a page of eighteen at a time. */
@RunWith(RobolectricTestRunner::class)
class ShowMorePagingTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false, data = backendData("\"assetIds\":[\"m-1002\",\"m-1001\",\"m-1004\"]", "\"assetIds\":[${List(40) { "\"m-10${"%02d".format(it % 10 + 1)}\"" }.joinToString(",")}]"))

    @Test
    fun eachPageIsRequestedAndShownOnce() {
        val showMore = showMoreOf("cg-movies-new", "New movies")
        val titles = {
            showMore()?.viewModel?.gridState?.value?.listRows.orEmpty().filterIsInstance<GridBaseRowPreview.FilterRowPreview<*>>()
                .flatMap { it.items }.filterIsInstance<FilterRowBasePreview.FilterVodRowPreview>()
                .flatMap { it.listAssets }.map { (it as VodGridPreview).title }
        }
        idleUntil { titles().size >= 40 }
        // The grid asks for more as it fills; a page still on its way is not asked for again.
        repeat(3) { Thread.sleep(1000); org.robolectric.shadows.ShadowLooper.idleMainLooper() }
        assertEquals(40, titles().size)
    }

    @Test
    fun backToTheRowsBeforeASortingPagesThemOn() {
        val showMore = showMoreOf("cg-movies-new", "New movies")
        // The screen's tasks one at a time, up to its view: the grid asks for no page yet.
        val looper = org.robolectric.shadows.ShadowLooper.shadowMainLooper()
        repeat(400) { if (showMore()?.view == null) if (looper.isIdle) Thread.sleep(25) else looper.runOneTask() }
        val model = showMore()!!.viewModel
        fun titles() = model.gridState.value.listRows.filterIsInstance<GridBaseRowPreview.FilterRowPreview<*>>()
            .flatMap { it.items }.filterIsInstance<FilterRowBasePreview.FilterVodRowPreview>().flatMap { it.listAssets }.size
        // The first page, before the grid asks for more; then another sorting, whose rows the grid fills.
        repeat(400) { if (titles() == 0) Thread.sleep(25) }
        assertEquals(18, titles())
        model.onSortingChanged(Sorting("title", "By title"))
        assertTrue(idleUntil { titles() == 40 })
        // Back to the first page: at its end the grid asks for the rest of it.
        model.onBackPressed()
        assertTrue(idleUntil { titles() == 18 })
        assertTrue(idleUntil { model.reloadIfNeeded(); titles() == 40 })
    }
}
