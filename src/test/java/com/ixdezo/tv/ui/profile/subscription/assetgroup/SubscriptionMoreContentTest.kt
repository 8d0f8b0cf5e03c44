package com.ixdezo.tv.ui.profile.subscription.assetgroup

import androidx.leanback.widget.HorizontalGridView
import live.LiveBackendRule
import live.backendData
import live.click
import live.idleUntil
import com.ixdezo.tv.ui.profile.subscription.details.detailsOf
import live.shown
import live.signedIn
import live.viewsOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A subscription's section of more than nine titles (the test's own backend data: "New movies" holds forty) ends in a
 * "more" card, which opens the section's content a page at a time.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionMoreContentTest {
    @get:Rule
    val backend = LiveBackendRule(data = backendData("\"assetIds\":[\"m-1002\",\"m-1001\",\"m-1004\"]", "\"assetIds\":[${List(40) { "\"m-100${it % 2 * 3 + 1}\"" }.joinToString(",")}]"))

    @Test
    fun theMoreCardOfASectionOpensItsWholeContent() {
        signedIn("100200300", "secret")
        val details = detailsOf("Cinema")
        val activity = details()!!.requireActivity()
        assertTrue(idleUntil { shown(details()).contains("New movies") })

        val section = { viewsOf<HorizontalGridView>(details()!!.requireView()).firstOrNull { it.adapter?.itemCount == 10 } }
        assertTrue(idleUntil { section() != null })
        section()!!.scrollToPosition(9)
        assertTrue(idleUntil { section()!!.findViewHolderForAdapterPosition(9) != null })
        click(section()!!.findViewHolderForAdapterPosition(9)!!.itemView)

        val more = { activity.supportFragmentManager.fragments.filterIsInstance<SubscriptionMoreContentFragment>().firstOrNull() }
        // The section's first page of titles in the grid under the section's name.
        val grid = { more()?.view?.let { viewsOf<androidx.leanback.widget.VerticalGridView>(it).singleOrNull() } }
        assertTrue(idleUntil { grid()?.adapter?.itemCount == 36 })
        assertTrue(shown(more()).containsAll(listOf("New movies", "The Long Night", "Deep Waters")))
    }

    /** The next page loads only once the reached position comes within twelve of the loaded end, and a short page ends paging. */
    @Test
    fun theNextPageLoadsNearTheLoadedEnd() {
        val component = signedIn("100200300", "secret")
        val handle = androidx.lifecycle.SavedStateHandle(mapOf("group_id" to "cg-movies-new"))
        val viewModel = component.paymentGraph.createViewModel(SubscriptionMoreContentViewModel::class.java, handle) as SubscriptionMoreContentViewModel
        val loaded = { viewModel.assetsLiveData.value?.size }
        // A position reached while the first page is on its way to the main thread requests that page no second time.
        viewModel.onItemPositionReached(0)
        assertTrue(idleUntil { loaded() == 36 })
        viewModel.onItemPositionReached(23)
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertEquals(36, loaded())
        viewModel.onItemPositionReached(24)
        assertTrue(idleUntil { loaded() == 40 })
    }
}
