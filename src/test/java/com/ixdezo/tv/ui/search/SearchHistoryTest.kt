package com.ixdezo.tv.ui.search

import live.signedIn
import androidx.fragment.app.FragmentActivity
import com.commonWildfire.dto.ImageEntity
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.search.model.SearchResult
import dagger.hilt.internal.GeneratedComponentManager
import io.reactivex.schedulers.Schedulers
import live.LiveBackendRule
import live.idleUntil
import live.texts
import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_UP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The search screen keeps the result opened last in the profile's history and shows it in the history row (also of the next search, after one opened by keys). */
@RunWith(RobolectricTestRunner::class)
class SearchHistoryTest {
    @get:Rule
    // The history is a database, which refuses the main thread: io work runs on its own threads.
    val backend = LiveBackendRule(ioInPlace = false)

    @Test
    fun theResultOpenedLastShowsInTheHistoryRow() {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        signedIn("100200300", "secret")
        // What the screen's onSearchItemSelected stores when a result is opened.
        component.searchSettingsGraph.lastSearchResult.setLastResult(SearchResult("m1", "The Long Night",
            SearchResult.Type.MOVIES_AND_SERIES, emptyList<ImageEntity>(), "", 0L, contentGroupId = "g1"))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val search = SearchFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, search).commitNow()

        assertTrue(texts(search.requireView()).toString(), idleUntil {
            texts(search.requireView()).containsAll(listOf("Recent searches", "The Long Night"))
        })
    }

    @Test
    fun aResultOpenedByKeysShowsInTheHistoryOfTheNextSearch() {
        signedIn("100200300", "secret")
        val activity = live.openHome()
        fun search() = live.shown(activity.supportFragmentManager).filterIsInstance<SearchFragment>().firstOrNull()
        /** Up to the top menu's Search and Enter, as the start command does. */
        fun openSearch() {
            repeat(4) { if ("Search" !in live.focused(activity)?.let(::texts).orEmpty()) live.pressSlowly(activity, KEYCODE_DPAD_UP) }
            live.pressSlowly(activity, KEYCODE_DPAD_CENTER, until = { search()?.view != null })
        }
        openSearch()
        // A query, Down past the chips to the first result, Enter opens Kite Day; Back closes it and Back leaves search.
        assertTrue(live.type(activity, "Kite"))
        live.pressSlowly(activity, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN)
        live.pressSlowly(activity, KEYCODE_DPAD_CENTER, until = { live.focused(activity)?.id == com.ixdezo.tv.R.id.btnPlay })
        live.pressSlowly(activity, KEYCODE_BACK, KEYCODE_BACK)
        assertTrue(search() == null)

        // The next search shows the pick under Recent searches.
        openSearch()
        assertTrue(idleUntil { search()?.view?.let(::texts)?.containsAll(listOf("Recent searches", "Kite Day")) == true })
    }

    @Test
    fun theFullHistoryListsTheProfilesResults() {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        signedIn("100200300", "secret")
        val graph = component.searchSettingsGraph
        graph.searchRepository.getSearchResultPage(SearchResult("m2", "Harbor Lights",
            SearchResult.Type.MOVIES_AND_SERIES, emptyList<ImageEntity>(), "", 0L, contentGroupId = "g1")).subscribeOn(Schedulers.io()).blockingGet()

        // What the history row's "show more" opens (the search screen's openContentGroupByName).
        val history = component.mainGraph.fragmentsCreationDelegate.createGroupScreen("Recent searches").fragment
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, history).commitNow()

        assertTrue(texts(history.requireView()).toString(), idleUntil { "Harbor Lights" in texts(history.requireView()) })
    }

    @Test
    fun aCastAndCrewResultComesBackFromTheHistoryAsCastAndCrew() {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        signedIn("100200300", "secret")
        val repository = component.searchSettingsGraph.searchRepository
        repository.getSearchResultPage(SearchResult("c1", "Ann Lee", SearchResult.Type.CAST_AND_CREW,
            emptyList<ImageEntity>(), "", 0L, contentGroupId = "g1")).subscribeOn(Schedulers.io()).blockingGet()

        val saved = repository.getSearchHistoryPage(-1).subscribeOn(Schedulers.io()).blockingGet().single { it.assetId == "c1" }
        assertEquals(SearchResult.Type.CAST_AND_CREW, saved.type)
    }

    @Test
    fun aGuestsOpenedResultIsNotKept() {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        component.data.loginRepository.loginAnonymously().blockingGet()
        val graph = component.searchSettingsGraph
        graph.lastSearchResult.setLastResult(SearchResult("m1", "The Long Night",
            SearchResult.Type.MOVIES_AND_SERIES, emptyList<ImageEntity>(), "", 0L, contentGroupId = "g1"))

        assertEquals(false, graph.lastSearchResult.loadResults().blockingGet())
        assertEquals(0, graph.searchRepository.getSearchHistory().subscribeOn(Schedulers.io()).blockingGet())
    }
}
