/*
 * Hosts FilterDialogResultFragment for a search source in FilterDialogTest's HostActivity and
 * reads FilterResultViewModel's grid rows for the titles. It waits for the first titles, presses
 * the sort button item directly, picks "By name" in the SortingDialog that opens, and checks the
 * new order. Each wait goes through idleUntil because results and sortings come from the live
 * backend.
 */
package com.ixdezo.tv.ui.filters.sorting

import androidx.lifecycle.ViewModelProvider
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.filters.FilterDialogTest
import com.ixdezo.tv.ui.filters.SourcePoint
import com.ixdezo.tv.ui.filters.result.FilterDialogResultFragment
import com.ixdezo.tv.ui.filters.result.FilterResultViewModel
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuPreview
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.FilterRowBasePreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreview
import dagger.hilt.internal.GeneratedComponentManager
import live.LiveBackendRule
import live.find
import live.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import widget.click.ClickSource

/** The filter results' sort button opens the backend's sortings; the one chosen reorders the titles. */
@RunWith(RobolectricTestRunner::class)
class SortingDialogTest {
    @get:Rule
    val backend = LiveBackendRule()

    @Test
    fun aChosenSortingReordersTheResults() {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        component.data.loginRepository.loginAnonymously().blockingGet()
        // Not made visible: the results grid's show-more binders wait with the grid part (no layout pass binds them).
        val activity = Robolectric.buildActivity(FilterDialogTest.HostActivity::class.java).create().start().resume().get()
        // The search source point and the two nulls are what the results screen is created with
        // here.
        val screen = FilterDialogResultFragment.newInstance(SourcePoint.Search("FILTER_RESULT_DIALOG"), null, null)
        // commitNow attaches the fragment before its view model is requested below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        // ViewModelProvider with the fragment as owner returns the instance kept in that
        // fragment's ViewModelStore.
        val model = ViewModelProvider(screen)[FilterResultViewModel::class.java]
        // Flattens the items of every row into one list.
        fun rows() = model.gridState.value.listRows.flatMap { it.items }
        // Only filter result rows count toward the titles. Each asset must be a VodGridPreview, or
        // the cast throws.
        fun titles() = rows().filterIsInstance<FilterRowBasePreview.FilterVodRowPreview>().flatMap { it.listAssets }
            .map { (it as VodGridPreview).title }
        assertTrue(idleUntil { titles().isNotEmpty() })
        // This snapshot is the order the later comparison is made against.
        val unsorted = titles()

        // The results' first row holds the filter, sort and quick-filter buttons.
        val buttons = rows().filterIsInstance<HorizontalMenuRowPreview.HorizontalMenuFiltersPreview>().single()
        // The click is delivered straight to the screen's handler as an item click, with no view
        // involved.
        screen.onItemClick(buttons.menuItems.filterIsInstance<HorizontalMenuPreview.ContentPreview.FilterSortPreview>().single(), ClickSource.ItemClick)
        // The condition is already true, so this only gives queued work a turn before the child
        // fragments are read.
        idleUntil { true }
        // The sorting dialog is a child of the results screen, and single() requires exactly one.
        val dialog = screen.childFragmentManager.fragments.filterIsInstance<SortingDialog>().single()
        // The option text appears only once the backend's sortings have arrived.
        assertTrue(idleUntil { find(dialog.requireView(), "By name") != null })
        find(dialog.requireView(), "By name")!!.performClick()

        assertTrue(titles().toString(), idleUntil { titles() != unsorted })
        // For example, the titles Kite Day, Summer Road and The Long Night would be expected as
        // The Long Night, Summer Road, Kite Day.
        assertEquals(unsorted.sortedDescending(), titles())
    }
}
