/*
 * Drives a MainActivity under Robolectric against the backend rule, opens a movie's details
 * through the global router, then checks two screens reached from them. openDetails sets the
 * activity field that shown() and rows() read, so each test must call it first. rows() gives a
 * fragment's grid rows and never throws, which lets idleUntil keep polling while screens load. One
 * test reads the more-info view model's data state; the other clicks a crew member through the
 * details fragment's item handler and gathers the titles in the crew grid.
 */
package com.ixdezo.tv.ui.details.assetDetails

import android.net.ConnectivityManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.tv.grid.GridRowController
import com.brimetec.domain.navigation.AssetId
import com.ixdezo.tv.analytics.firebase.listener.NavigationTypeLocation
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.crew.CastAndCrewGridFragment
import com.ixdezo.tv.ui.details.assetDetails.more_info.AssetMoreInfoFragment
import com.ixdezo.tv.ui.details.assetDetails.more_info.AssetMoreInfoState
import com.ixdezo.tv.ui.details.assetDetails.more_info.AssetMoreInfoViewModel
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.main.grid.adapters.items.CastAndCrewRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.ContentGroupVodRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreview
import com.ixdezo.tv.ui.main.navigation.models.GridAssetDetailNavigationData
import dagger.hilt.internal.GeneratedComponentManager
import live.LiveBackendRule
import live.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import widget.click.ClickSource

/** From a movie's details, opened through the app's router: its more-info screen and a crew member's titles. */
@RunWith(RobolectricTestRunner::class)
class AssetDetailsNavigationTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    /**
     * Assigned only in openDetails; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: FragmentActivity

    /**
     * lastOrNull takes the most recently added fragment of that type, or null when none is shown.
     */
    private inline fun <reified T : Fragment> shown() = live.shown(activity.supportFragmentManager).filterIsInstance<T>().lastOrNull()
    /**
     * A null fragment, one that is not a home grid, or an adapter that is not a GridRowController
     * fails the cast; runCatching turns that into an empty list.
     */
    private fun rows(fragment: Fragment?) = runCatching {
        ((fragment as com.ixdezo.tv.ui.main.grid.ui.AbstractHomeGridFragment<*>).gridAdapter as GridRowController).currentList
    }.getOrDefault(emptyList())

    /** The details of the movie, open once its cast and crew row is there. */
    private fun openDetails(): AssetDetailsGridFragment {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val component = (activity.application as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        assertTrue(idleUntil { component.mainGraph.homeContentNavigation.getChildRouter() != null })
        // The box is online: the system reports its network to the callbacks the app registered.
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)!!
        // Without this report, the crew test's titles may not load, since the crew page loads them
        // once the network is reported.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        component.mainGraph.globalRouter.openGridAssetDetail(
            GridAssetDetailNavigationData(AssetId("m-1001"), "MOVIE", contentGroupId = "cg-movies-new", navigationTypeLocation = NavigationTypeLocation.CONTENT_GROUP),
            null,
        )
        // Both tests need rows loaded, and the crew test needs this row in particular, so
        // openDetails returns only once it is there.
        assertTrue(idleUntil { rows(shown<AssetDetailsGridFragment>()).any { it is GridBaseRowPreview.CastAndCrewRowPreview<*> } })
        return shown<AssetDetailsGridFragment>()!!
    }

    @Test
    fun moreInfoShowsTheMoviesFullPlot() {
        val details = openDetails()
        // The info row's buttons say what they do; More info opens the full description (its click is debounced from the clock's start).
        assertTrue(idleUntil { live.texts(details.requireView()).containsAll(listOf("Favourites", "More info")) })
        // Advances the main looper's clock two seconds so the More info click falls outside its
        // debounce window.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        live.click(live.find(details.requireView(), "More info"))
        assertTrue(idleUntil { shown<AssetMoreInfoFragment>() != null })

        val viewModel = shown<AssetMoreInfoFragment>()!!.let { androidx.lifecycle.ViewModelProvider(it)[AssetMoreInfoViewModel::class.java] }
        // The cast throws ClassCastException, failing the test, if the state is anything other
        // than DataState.
        val model = (viewModel.moreInfoStates.value as AssetMoreInfoState.DataState).model
        assertEquals("A lighthouse keeper waits out a storm. Old letters tell him why he stayed.", model.description)
    }

    @Test
    fun aCrewMemberOpensTheTitlesTheyWorkedOn() {
        val details = openDetails()
        assertTrue(idleUntil { "Cast and crew" in live.texts(details.requireView()) })
        // Each single() throws unless there is exactly one cast-and-crew row and it holds exactly
        // one item.
        val crewRow = rows(details).filterIsInstance<GridBaseRowPreview.CastAndCrewRowPreview<*>>().single().items.single() as CastAndCrewRowPreview
        // first() throws NoSuchElementException if no crew member has this name.
        val director = crewRow.listCastAndCrew.first { it.crew.name == "Anna Koval" }

        // Calls the click handler directly with ItemClick as the source, skipping focus and key
        // presses.
        details.onItemClick(director, ClickSource.ItemClick)
        assertTrue(idleUntil { rows(shown<CastAndCrewGridFragment>()).isNotEmpty() })

        // Rows give their items, content-group rows give their VOD cards, and only VodGridPreview
        // titles are kept; any other item type is dropped at each step.
        val titles = rows(shown<CastAndCrewGridFragment>()).filterIsInstance<GridBaseRowPreview<*>>().flatMap { it.items }
            .filterIsInstance<ContentGroupVodRowPreview>().flatMap { it.items }.filterIsInstance<VodGridPreview>().map { it.title }
        // Comparing sets ignores order and duplicates; a missing or extra title still fails.
        assertEquals(setOf("The Long Night", "Summer Road"), titles.toSet())
    }
}
