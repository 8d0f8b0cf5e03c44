package com.ixdezo.tv.ui.main.showmore

import com.ixdezo.tv.ui.main.grid.adapters.items.FilterRowBasePreview
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreview
import live.LiveBackendRule
import live.backendData
import live.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
}
