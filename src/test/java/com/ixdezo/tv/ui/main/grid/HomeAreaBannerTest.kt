package com.ixdezo.tv.ui.main.grid

import android.os.Looper
import android.view.View
import com.ixdezo.tv.R
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import dagger.hilt.internal.GeneratedComponentManager
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import live.LiveBackendRule
import live.allViews
import live.idleUntil
import live.shown
import live.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.oneplusone.banner.model.TvAreaBannerPreview
import java.time.Duration

/** The guest's home: the backend's promo banner for guests (light start) shows as the landing area's banner row; its close button closes it. */
@RunWith(RobolectricTestRunner::class)
class HomeAreaBannerTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    @Test
    fun aGuestsHomeShowsTheLightStartPromoAsItsAreaBanner() {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        Single.defer { component.homeGraph.menuInteractor.updateMenu() }.subscribeOn(Schedulers.newThread()).blockingGet()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun grid() = shown(activity.supportFragmentManager).filterIsInstance<HomeGridFragment>().firstOrNull()
        fun bannerRow() = grid()?.gridAdapter?.currentList?.filterIsInstance<GridBaseRowPreview.PromotionBannersRowPreview<*>>()?.firstOrNull()

        assertTrue(idleUntil { bannerRow() != null && grid()!!.view?.let { v -> allViews(v).any { it.id == R.id.area_banner_title } } == true })
        // Of the guests' banners only the named promo maps to an area banner; the big-screen ones (first, urgent) don't.
        val banners = (bannerRow()!!.items.single() as com.ixdezo.tv.ui.main.grid.adapters.items.PromotionBannerRowPreview).listBanners
        assertEquals(listOf(TvAreaBannerPreview.PromoBannerPreview.LightStartBannerPreview::class), banners.map { it::class })
        // A promo banner but a super power state 2 one can be closed.
        assertTrue(allViews(grid()!!.requireView()).filter { it.id == R.id.banner_button_close }.all { it.visibility == View.VISIBLE })
        // It tells of its promo and its buttons say what they do.
        assertTrue(texts(grid()!!.requireView()).containsAll(listOf("Light Start", "All channels and films for 1 UAH for the first week.", "Continue", "Not now")))
    }

    @Test
    fun enterOnItsCloseButtonClosesTheBanner() {
        val activity = live.openHome()
        fun grid() = shown(activity.supportFragmentManager).filterIsInstance<HomeGridFragment>().firstOrNull()
        repeat(4) { if (live.focused(activity)?.id != R.id.banner_button_close) live.pressSlowly(activity, android.view.KeyEvent.KEYCODE_DPAD_DOWN) }
        assertEquals(R.id.banner_button_close, live.focused(activity)?.id)
        live.pressSlowly(activity, android.view.KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { grid()!!.gridAdapter.currentList.none { it is GridBaseRowPreview.PromotionBannersRowPreview<*> } })
    }

    @Test
    fun enterOnContinueOrdersThePromo() {
        val activity = live.openHome()
        repeat(4) { if (live.focused(activity)?.id != R.id.button) live.pressSlowly(activity, android.view.KeyEvent.KEYCODE_DPAD_DOWN) }
        assertEquals("Continue", (live.focused(activity) as android.widget.TextView).text)
        // Its clicks are debounced from the clock's start, and the home may have given it the focus with no key pressed yet: time passes as the viewer looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The button's click reaches the grid (it ended the app), which orders the banner's product: the backend's answer (202) shows over the home.
        live.pressSlowly(activity, android.view.KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { shown(activity.supportFragmentManager).any { f -> f.view?.let { texts(it).contains("Already connected") } == true } })
        // OK on it: with the order's answer back, the banner's button shows its word again, not its progress.
        live.pressSlowly(activity, android.view.KeyEvent.KEYCODE_DPAD_CENTER)
        val accept = allViews(activity.window.decorView).first { it.id == R.id.banner_button_accept }
        assertTrue("Continue" in texts(accept) && allViews(accept).none { it is android.widget.ProgressBar && it.isShown })
    }

    @Test
    fun aHomeResumedAgainKeepsOneBannerCloseHandler() {
        val activity = live.openHome()
        val grid = shown(activity.supportFragmentManager).filterIsInstance<HomeGridFragment>().first()
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        val manager = component.gridGraph.promoBannerManager
        val state = manager.javaClass.getDeclaredField("mutableBannerState").apply { isAccessible = true }.get(manager) as kotlinx.coroutines.flow.MutableStateFlow<*>
        fun handlers(): Int { shadowOf(Looper.getMainLooper()).idle(); return state.subscriptionCount.value }
        val before = handlers()
        repeat(2) { grid.viewModel.onResume(grid) }
        assertEquals(before, handlers())
    }
}
