package app.ui.promozone

import android.os.Looper
import android.view.KeyEvent
import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ContentBinding2
import com.ixdezo.tv.R
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.details.assetDetails.AssetDetailsGridFragment
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.main.grid.HomeGridFragment
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.menu_area_content.MenuAreaContentFragment
import com.ixdezo.tv.util.manager.loader.LoaderState
import dagger.hilt.internal.GeneratedComponentManager
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import live.LiveBackendRule
import live.focused
import live.idleUntil
import live.openHome
import live.pressSlowly
import live.shown
import live.signedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ui.recycler.OwnedViewHolder

/** Home's promo zone: the landing area's promo zone from the backend shows as a row of pages the remote steps through. */
@RunWith(RobolectricTestRunner::class)
class HomePromoZoneTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    private val component get() = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
    private lateinit var activity: MainActivity

    private fun grid() = (activity.supportFragmentManager.findFragmentById(R.id.container)?.childFragmentManager
        ?.findFragmentByTag("HOME_FRAGMENT_TAG") as? MenuAreaContentFragment)
        ?.childFragmentManager?.findFragmentById(R.id.fl_detail_menu) as? HomeGridFragment

    /** The areas the splash stores, then the main screen; home opens the landing area. */
    private fun start() {
        Single.defer { component.homeGraph.menuInteractor.updateMenu() }.subscribeOn(Schedulers.newThread()).blockingGet()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun promoCard(): ContentBinding2? {
        val rows = grid()?.view?.findViewById<RecyclerView>(R.id.home_grid_recycler) ?: return null
        val row = (0 until rows.childCount).map { rows.getChildViewHolder(rows.getChildAt(it)) }
            .firstOrNull { grid()!!.gridAdapter.currentList.getOrNull(it.bindingAdapterPosition) is GridBaseRowPreview.PromoZoneRowPreview<*> }
        val cards = row?.itemView?.findViewById<RecyclerView>(R.id.recycler_view) ?: return null
        return cards.getChildAt(0)?.let { (cards.getChildViewHolder(it) as OwnedViewHolder).owner as? ContentBinding2 }
    }

    @Test
    fun homeShowsTheLandingAreasPromoZoneAndRightStepsToItsNextPromo() {
        start()
        // The grid takes focus once the home loader has finished.
        assertTrue("the promo zone row", idleUntil {
            promoCard()?.recyclerView?.adapter != null && component.mainGraph.homeLoaderManager.observeState().value is LoaderState.FinishLoading
        })
        val promos = component.gridGraph.promozoneManager
        // The zone's two asset promos (its link item is skipped), one page each, in the backend's order.
        assertEquals(listOf("m-1001", "s-2001"), promos.previews.map { it.id })
        assertEquals(2, promoCard()!!.recyclerView.adapter!!.itemCount)

        // Focus on the promo zone starts its rotation (at the first promo, or where a stop left it); Right steps to the next.
        // The grid reloads its area once after its first fill (its profile check), which stops the zone's rotation: the viewer
        // comes onto the card again. The first focus is the area banner's button, so the card's start comes with the grid's
        // background change, 300 ms of the looper's clock after the focus (as a viewer waits; a focus anew puts it off again).
        assertTrue(idleUntil {
            val started = promos.isPromozoneActive && promos.currentPreview.id in listOf("m-1001", "s-2001") && promoCard()?.root?.isFocused == true
            if (!started) promoCard()?.root?.run { clearFocus(); requestFocus(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) }
            started
        })
        // The button shows the promo's call to action, in the app's language.
        assertTrue(idleUntil { promoCard()!!.button.text.toString() == "Watch" })
        // Right on the last promo goes round to the first.
        val next = if (promos.currentPreview.id == "m-1001") "s-2001" else "m-1001"
        promoCard()!!.root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        assertTrue(idleUntil { promos.currentPreview.id == next })
    }

    @Test
    fun watchOpensThePromosTitleAfterAFavouriteInItsDetails() {
        signedIn("100200300", "secret")
        activity = openHome()
        fun onPromoZone() = focused(activity)?.findViewById<View>(R.id.promo_action_button) != null
        repeat(3) { if (!onPromoZone()) pressSlowly(activity, KEYCODE_DPAD_DOWN) }
        fun details() = shown(activity.supportFragmentManager).filterIsInstance<AssetDetailsGridFragment>().lastOrNull()
        // Watch: the promo's details; Favourites there (the home reloads its rows on the way back), Back, and Watch again.
        pressSlowly(activity, KEYCODE_DPAD_CENTER, until = { focused(activity)?.id == R.id.btnPlay })
        pressSlowly(activity, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER, KEYCODE_BACK)
        assertTrue(onPromoZone() && details() == null)
        pressSlowly(activity, KEYCODE_DPAD_CENTER, until = { focused(activity)?.id == R.id.btnPlay })
        assertTrue("The Long Night" in shown(details()))
    }
}
