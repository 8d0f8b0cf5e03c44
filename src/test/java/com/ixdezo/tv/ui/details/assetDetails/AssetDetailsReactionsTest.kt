package com.ixdezo.tv.ui.details.assetDetails

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.tv.grid.GridRowController
import com.brimetec.domain.navigation.AssetId
import com.ixdezo.tv.R
import com.ixdezo.tv.analytics.firebase.listener.NavigationTypeLocation
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.model.uiModels.assetDetailsItem.AssetInfoItemPreview
import com.ixdezo.tv.ui.main.navigation.models.GridAssetDetailNavigationData
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import live.LiveBackendRule
import live.idleUntil
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A signed-in viewer's reactions on a movie's details screen: the info row's buttons, kept by the backend. */
@RunWith(RobolectricTestRunner::class)
class AssetDetailsReactionsTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    private lateinit var activity: FragmentActivity

    private fun details() = live.shown(activity.supportFragmentManager).filterIsInstance<AssetDetailsGridFragment>().lastOrNull()
    private fun info() = details()?.let { (it.gridAdapter as GridRowController).currentList }.orEmpty()
        .filterIsInstance<GridBaseRowPreview.AssetInfoRowPreview<*>>().singleOrNull()?.items?.single() as AssetInfoItemPreview?
    private fun button(id: Int) = live.allViews(details()!!.requireView()).firstOrNull { it.id == id && it.isShown }
    private fun waitFor(done: () -> Boolean) = assertTrue((1..6).any { idleUntil(done) })

    /** Signed in, the details of "The Long Night" (m-1001) opened through the app's router, with its info row's buttons bound. */
    private fun open() {
        val component = (org.robolectric.RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        runBlocking { component.data.authInteractor.loginByContract("100200300", "secret") }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { component.mainGraph.homeContentNavigation.getChildRouter() != null }
        component.mainGraph.globalRouter.openGridAssetDetail(
            GridAssetDetailNavigationData(AssetId("m-1001"), "MOVIE", contentGroupId = "cg-movies-new", navigationTypeLocation = NavigationTypeLocation.CONTENT_GROUP),
            null,
        )
        waitFor { info() != null && button(R.id.btnNotRecommended) != null }
    }

    @After
    fun close() {
        details()?.let { it.parentFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss() }
    }

    @Test
    fun likingTheMovieCountsTheViewersLike() {
        open()
        live.click(button(R.id.btnLike))
        waitFor { info()!!.controlPanelData.let { it.isLiked && it.likeAmount == 13 } }
    }

    @Test
    fun theNotRecommendedButtonMarksTheMovieForTheViewer() {
        open()
        // The button ignores clicks within a second of the last one (counted from the clock's start): the box has been up a while.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        live.click(button(R.id.btnNotRecommended))
        waitFor { info()!!.controlPanelData.notRecommended }
    }
}
