/*
 * Runs predictive search and search history through the search settings graph of the app's
 * generated component, with a backend rule. A signed-in contract finds one movie for NIGHT. It
 * records the opened result once, and reopening it only refreshes that entry, so history pages and
 * the history count show a single entry. An anonymous viewer finds only channels for "news",
 * loadResults reports false on each try, and no history is written.
 */
package search

import org.junit.Rule
import live.LiveBackendRule
import live.signedIn
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.search.model.SearchResult
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import dagger.hilt.internal.GeneratedComponentManager

@RunWith(RobolectricTestRunner::class)
class PredictiveSearchTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false, syncAreas = false)

    @Test
    fun aQueryFindsTheBackendsAssetsAndTheOpenedOneIsKeptInTheProfilesHistory() {
        // The application implements GeneratedComponentManager, so its component is cast to
        // AppComponent to reach the search graph.
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        val graph = component.searchSettingsGraph
        signedIn("100200300", "secret")

        // The uppercase query still matches "The Long Night".
        val found = graph.predictiveSearch.search("NIGHT").blockingGet()
        assertEquals(listOf("The Long Night"), found.map { it.title })
        assertEquals(SearchResult.Type.MOVIES_AND_SERIES, found[0].type)
        // History count before anything is opened; the query runs on the io scheduler rather than
        // the Robolectric main thread.
        assertEquals(0, graph.searchRepository.getSearchHistory().subscribeOn(Schedulers.io()).blockingGet())

        graph.lastSearchResult.setLastResult(found[0])
        // True here goes with the result reaching the history, as the count of 1 at the end shows.
        assertTrue(graph.lastSearchResult.loadResults().blockingGet())
        // Opening it again only refreshes the entry's time.
        graph.lastSearchResult.setLastResult(found[0])
        assertTrue(graph.lastSearchResult.loadResults().blockingGet())

        assertEquals(listOf(found[0].assetId), graph.historyPages.create(10).fetch().subscribeOn(Schedulers.io()).blockingGet().map { it.assetId })
        assertEquals(1, graph.searchRepository.getSearchHistory().subscribeOn(Schedulers.io()).blockingGet())
    }

    @Test
    fun anAnonymousViewerKeepsNoHistoryAndTheOpenedResultWaitsForTheNextTry() {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        val graph = component.searchSettingsGraph
        component.data.loginRepository.loginAnonymously().blockingGet()

        val found = graph.predictiveSearch.search("news").blockingGet()
        assertEquals(listOf(SearchResult.Type.CHANNELS), found.map { it.type }.distinct())
        graph.lastSearchResult.setLastResult(found[0])
        // A second call still yields false, so the pending result never reaches the history for an
        // anonymous viewer.
        assertFalse(graph.lastSearchResult.loadResults().blockingGet())
        assertFalse(graph.lastSearchResult.loadResults().blockingGet())
        assertEquals(0, graph.searchRepository.getSearchHistory().subscribeOn(Schedulers.io()).blockingGet())
    }
}
