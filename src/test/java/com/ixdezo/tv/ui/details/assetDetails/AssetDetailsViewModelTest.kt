/*
 * Builds AssetDetailsViewModel from the app's Hilt component with a SavedStateHandle holding the
 * asset id and type, waits until its details arrive from the live backend, then checks what the
 * model produces. The tests cover a favourite reaching the backend's watchlist, a series' season
 * and episode rows, a movie's related row and the related list handed to the player, and the
 * trailer that follows selecting the info row. Every test makes its own model through the details
 * helper, which blocks until details is non-null. The tests then read gridState straight away and
 * rely on the rows being in place by then.
 */
package com.ixdezo.tv.ui.details.assetDetails

import androidx.lifecycle.SavedStateHandle
import com.ixdezo.android.domain.model.play.enums.StreamType
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.main.grid.adapters.items.ContentGroupVodRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.EpisodeRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.FentaRioBasePreview
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.SeasonRowPreview
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import live.LiveBackendRule
import live.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.ixdezo.tv.ui.main.grid.model.TrailerPlayState
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The details' view model, made through the app's component over the backend: its buttons and a series' rows. */
@RunWith(RobolectricTestRunner::class)
class AssetDetailsViewModelTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    /**
     * The test application is a Hilt component manager. Its component, cast to AppComponent,
     * supplies both the view model factory and the data and graph objects the assertions query.
     */
    private val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent

    /** The backend answers on its own threads: waits (as long as idleUntil does) for [done]. */
    private fun waitFor(done: () -> Boolean) = assertTrue(idleUntil(done))

    /**
     * The map keys "vod_id" and "type" fill the saved state the model is created with. Movies use
     * the default "MOVIE" and series pass "TV_SHOW". The helper returns only after details is set,
     * or fails inside waitFor.
     */
    private fun details(id: String, type: String = "MOVIE") = (component.createHiltViewModel(
        AssetDetailsViewModel::class.java, SavedStateHandle(mapOf("vod_id" to id, "type" to type)),
    ) as AssetDetailsViewModel).also { vm -> waitFor { vm.details != null } }

    @Test
    fun aFavouriteIsKeptByTheBackend() {
        // runBlocking makes the contract login finish before the model is created.
        runBlocking { component.data.authInteractor.loginByContract("100200300", "secret") }
        val movie = details("m-1003")
        // The movie starts outside the watchlist, so the later wait shows that the toggle added it
        // rather than finding an entry that was already there.
        assertEquals(false, movie.details!!.isInWatchList)
        // Each call is a fresh blocking request to the network service for the "cg-watchlist"
        // group, with arguments 0 and 20, and it bypasses the view model entirely.
        fun watchlist() = component.data.wildfireNetworkService.requestNewAssetsByContentGroup("cg-watchlist", 0, 20, null).blockingGet().map { it.id }

        movie.toggleFavorite()
        // The toggle's request runs asynchronously, so the test polls the backend until the id
        // shows up.
        waitFor { "m-1003" in watchlist() }
    }

    @Test
    fun aSeriesShowsItsSeasonsAndTheFirstSeasonsEpisodes() {
        val rows = details("s-2001", "TV_SHOW").gridState.value.listRows
        // single() throws unless there is exactly one season list row and that row holds exactly
        // one item.
        val seasons = (rows.filterIsInstance<GridBaseRowPreview.SeasonListRowPreview<*>>().single().items.single() as SeasonRowPreview).seasonList
        // Seasons 1 and 2 are listed, and only the first is marked selected.
        assertEquals(listOf(1 to true, 2 to false), seasons.map { it.seasonNumber to it.isSelected })
        val episodes = (rows.filterIsInstance<GridBaseRowPreview.EpisodeListRowPreview<*>>().single().items.single() as EpisodeRowPreview).episodeList
        // filterIsInstance drops any entry in the episode list that is not an EpisodePreview, so
        // only real episodes are compared by name.
        assertEquals(listOf("Arrival", "Low Tide"), episodes.filterIsInstance<FentaRioBasePreview.EpisodePreview>().map { it.episode.name })
    }

    @Test
    fun aMoviesLastRowHoldsTitlesOfItsGenreAndThePlayerGetsThemForTheNextMovie() {
        val movie = details("m-1002")
        // The cast fails unless the last row's only item is a content group row.
        val related = movie.gridState.value.listRows.last().items.single() as ContentGroupVodRowPreview
        assertEquals(listOf("Kite Day"), related.items.map { it.title })

        // Playing hands the playback data holder the related titles, which the next line reads
        // back by id.
        movie.play(StreamType.Video)
        assertEquals(listOf("m-1003"), component.detailsGraph.playbackDataHolder.vodWrapper.relatedVod.map { (it as VodGridPreview).id })
    }

    @Test
    fun selectingTheInfoRowPlaysTheMoviesTrailer() {
        val movie = details("m-1002")
        val info = movie.gridState.value.listRows.first().items.single()
        // The FragmentActivity is only built, never set up. It serves as the owner of a registry
        // forced to RESUMED, which is passed to the model as the selection's lifecycle.
        val screen = LifecycleRegistry(Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).get()).apply { currentState = Lifecycle.State.RESUMED }

        movie.onItemSelected(info, screen, 0)
        // The trailer starts two seconds after the row is selected (timed from when the selection's work reaches the main thread).
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); movie.trailerFlows.playState.value.playState == TrailerPlayState.PLAY }
        // The trailer URL is expected to end in a path made from the asset id.
        assertTrue(movie.trailerFlows.playState.value.trailerUrl.endsWith("/stream/m-1002/trailer.m3u8"))
    }
}
