/*
 * Asks the search settings graph's FilterMenuRowBuilder for a content area's filter row, after
 * switching filters on in the lite mode remote config. A movie area gets the filter button first,
 * holding the genre and year filters, then search, a divider and two quick filters; an area whose
 * id is empty gets an empty row.
 */
package app.filters.menu

import org.junit.Rule
import live.LiveBackendRule
import android.os.Looper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.android.domain.model.filter.Filter
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuPreview
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FilterMenuRowBuilderTest {
    @get:Rule
    val backend = LiveBackendRule(syncAreas = false)

    @After
    fun stopBackend() {
        // Clears every stored remote value, the lite mode config this test writes among them.
        FirebaseRemoteConfig.getInstance().stored.clear()
    }

    /**
     * The row is read after the main looper runs its queued work, and exactly one emission is
     * expected by then.
     */
    private fun row(builder: FilterMenuRowBuilder, area: ContentArea): List<Any> {
        val observer = builder.getFilterRow(area).test()
        shadowOf(Looper.getMainLooper()).idle()
        return observer.values().single().menuItems
    }

    @Test
    fun aMovieAreaGetsItsFilterButtonSearchAndQuickFiltersAndAnAreaWithoutIdNone() {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        component.data.loginRepository.loginAnonymously().blockingGet()
        val builder = component.searchSettingsGraph.filterMenuRowBuilder
        val movies = ContentArea("area-movies", "area-movies", "Movies")

        FirebaseRemoteConfig.getInstance().stored["lite_mode_config"] = "{\"contentAreaPageConfig\":{\"filtersConfig\":{\"enabled\":true}}}"
        // onConfigUpdated names the changed key, so the holder takes up the value just stored.
        component.data.remoteConfigsHolder.onConfigUpdated(setOf("lite_mode_config"))
        val items = row(builder, movies)
        // The first item is matched by class name before the cast on the next line relies on it.
        assertEquals("FilterPreview", items[0].javaClass.simpleName)
        val filters = (items[0] as HorizontalMenuPreview.ContentPreview.FilterPreview).filter.filters
        // Genre offers 4 variants and Year 3, in that order.
        assertEquals(listOf("Genre" to 4, "Year" to 3), filters.map { (it as Filter).name to it.variants.size })
        assertEquals(listOf("SearchPreview", "DividerPreview", "QuickFilterPreview", "QuickFilterPreview"), items.drop(1).map { it.javaClass.simpleName })

        // The same area with an empty id gets no items at all.
        assertEquals(emptyList<Any>(), row(builder, ContentArea("", "area-movies", "Movies")))
    }
}
