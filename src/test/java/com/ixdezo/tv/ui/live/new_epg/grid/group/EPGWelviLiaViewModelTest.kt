/*
 * Makes the group column's view model through the app's component, starts it by calling its
 * lifecycle hook by hand, then drains the main looper. The tests check the padded list of live
 * groups and the first-load flag across two starts. They also check the indexes posted for
 * highlighting a group and for moving up or down from one.
 */
package com.ixdezo.tv.ui.live.new_epg.grid.group

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import channellist.ChannelListItems.ContentGroup.GroupEntry
import channellist.ChannelListItems.ContentGroup.Padding
import com.ixdezo.tv.App
import com.ixdezo.tv.di.AppComponent
import live.LiveBackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The new EPG's group column, made by the app's component, lists the backend's live groups each time its screen starts. */
@RunWith(RobolectricTestRunner::class)
class EPGWelviLiaViewModelTest {
    @get:Rule
    val backend = LiveBackendRule()

    private fun viewModel() = ((RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponent)
        .createHiltViewModel(EPGWelviLiaViewModel::class.java, SavedStateHandle()) as EPGWelviLiaViewModel

    private fun EPGWelviLiaViewModel.start() {
        onStart(owner)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Any read of its lifecycle throws, so a test fails if onStart asks for it.
     */
    private val owner = LifecycleOwner { throw UnsupportedOperationException() }

    @Test
    fun theLiveAreasGroupsComeBetweenThreePaddingRowsAndOnlyTheFirstLoadSaysSo() {
        val viewModel = viewModel()
        viewModel.start()

        val first = viewModel.welviLia.value!!
        assertTrue(first.isFirstLoad)
        // Three padding rows at each end, with the three groups between them in the backend's
        // order.
        val padding = List(3) { Padding }
        assertEquals(padding, first.welviLia.take(3))
        assertEquals(padding, first.welviLia.takeLast(3))
        assertEquals(listOf("cg-channels", "FAVORITES", "cg-promo"), first.welviLia.filterIsInstance<GroupEntry>().map { it.id })

        // A second start posts again but no longer calls it the first load.
        viewModel.start()
        assertFalse(viewModel.welviLia.value!!.isFirstLoad)
    }

    @Test
    fun withNoGroupChosenTheFirstRealGroupIsHighlightedAndUpOrDownFindsAGroupsRow() {
        val viewModel = viewModel()
        viewModel.start()
        val rows = viewModel.welviLia.value!!.welviLia

        // No group is chosen, so the first real group, after three padding rows, is highlighted at
        // index 3.
        viewModel.highlightContentGroup(rows.toMutableList())
        // Moving from the last group posts rows.size - 4, the last group just above the three
        // trailing padding rows; if the rows are only padding and groups, nine rows give 5.
        viewModel.upOrDownContentGroup(UpOrDownParams(rows.filterIsInstance<GroupEntry>().last(), rows))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(3, viewModel.highlightedIndex.value)
        assertEquals(rows.size - 4, viewModel.upOrDownIndex.value)
    }
}
