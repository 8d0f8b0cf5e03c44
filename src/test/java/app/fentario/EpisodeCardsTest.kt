/*
 * Opens a series' details through the global router once home navigation is ready, then collects
 * the episode cards from the details fragment's views. There must be at least two cards, each with
 * an image, and every card must hide its watch and free indicators.
 */
package app.fentario

import android.view.View
import android.widget.ImageView
import com.brimetec.domain.navigation.AssetId
import com.ixdezo.tv.R
import com.ixdezo.tv.analytics.firebase.listener.NavigationTypeLocation
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.details.assetDetails.AssetDetailsGridFragment
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.main.navigation.models.GridAssetDetailNavigationData
import dagger.hilt.internal.GeneratedComponentManager
import live.LiveBackendRule
import live.allViews
import live.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A series' details show its season's episodes as cards (EpisodePresenter through the details' episode row). */
@RunWith(RobolectricTestRunner::class)
class EpisodeCardsTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    @Test
    fun aSeriesDetailsShowTheEpisodeCards() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The component comes from the activity's own application, the same graph the activity
        // runs on.
        val component = (activity.application as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        assertTrue(idleUntil { component.mainGraph.homeContentNavigation.getChildRouter() != null })
        // The series s-2001 is opened as a TvShow from the cg-series content group.
        component.mainGraph.globalRouter.openGridAssetDetail(
            GridAssetDetailNavigationData(AssetId("s-2001"), "TvShow", contentGroupId = "cg-series", navigationTypeLocation = NavigationTypeLocation.CONTENT_GROUP),
            null,
        )
        // Cards are found through their image: each view with the episode_image id counts, and its
        // direct parent is taken as the card. Being a lambda, it is re-read on each poll as the
        // row fills.
        val cards = {
            live.shown(activity.supportFragmentManager).filterIsInstance<AssetDetailsGridFragment>().singleOrNull()?.view
                ?.let { allViews(it) }.orEmpty().filter { it.id == R.id.episode_image }.map { it.parent as View }
        }
        // The stand-in serves no stills: each card gets the placeholder art; a guest has watched none and no episode is free.
        assertTrue(idleUntil { cards().size >= 2 && cards().all { it.findViewById<ImageView>(R.id.episode_image)!!.drawable != null } })
        // Each card's indicators are looked up inside that card, so one card's views cannot stand
        // in for another's.
        for (card in cards()) {
            assertEquals(View.GONE, card.findViewById<View>(R.id.episode_watch_indicator)!!.visibility)
            assertEquals(View.GONE, card.findViewById<View>(R.id.episode_free_indicator)!!.visibility)
        }
    }
}
