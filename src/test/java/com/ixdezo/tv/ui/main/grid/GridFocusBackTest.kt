package com.ixdezo.tv.ui.main.grid

import com.brimetec.domain.navigation.AssetId
import com.ixdezo.tv.analytics.firebase.listener.NavigationTypeLocation
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.details.assetDetails.AssetDetailsGridFragment
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.main.navigation.models.GridAssetDetailNavigationData
import dagger.hilt.internal.GeneratedComponentManager
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import live.LiveBackendRule
import live.idleUntil
import live.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Back from a movie's details (opened over home without a back stack entry) closes them, and home's grid, which keeps its own focus, is still on the card it was left at. */
@RunWith(RobolectricTestRunner::class)
class GridFocusBackTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    @Test
    fun backFromDetailsHomeKeepsItsFocusedCard() {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        Single.defer { component.homeGraph.menuInteractor.updateMenu() }.subscribeOn(Schedulers.newThread()).blockingGet()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun home() = shown(activity.supportFragmentManager).filterIsInstance<HomeGridFragment>().firstOrNull()
        fun details() = shown(activity.supportFragmentManager).filterIsInstance<AssetDetailsGridFragment>().firstOrNull()
        assertTrue(idleUntil { (home()?.gridAdapter?.itemCount ?: 0) > 1 })
        // The grid's recyclers report the focus moving to the second card of the second row.
        home()!!.focusablePositionChangeListener.onPositionChanged(1, 1)

        component.mainGraph.globalRouter.openGridAssetDetail(
            GridAssetDetailNavigationData(AssetId("m-1001"), "MOVIE", contentGroupId = "cg-movies-new", navigationTypeLocation = NavigationTypeLocation.CONTENT_GROUP),
            null,
        )
        assertTrue(idleUntil { (details()?.gridAdapter?.itemCount ?: 0) > 1 })
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { details() == null && home()?.isVisible == true })

        assertEquals(1 to 1, home()!!.viewModel.getFocusPositionHolder().currentPosition())
    }
}
