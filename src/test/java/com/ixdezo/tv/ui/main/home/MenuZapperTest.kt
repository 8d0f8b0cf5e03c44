/*
 * Tests the side menu data against a backend started fresh for each test. updateMenu fetches the
 * content areas through the menu interactor into the local repository. The zapper groups them into
 * primary and secondary menu areas, and the menu state handler reacts when an entry is picked.
 * Each test calls updateMenu first, because the asserts and the zapper read the areas it stores.
 */
package com.ixdezo.tv.ui.main.home

import live.startBackend
import backendstub.BackendServer
import android.os.Looper
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.android.domain.model.content.LandingPageStatus
import com.ixdezo.tv.App
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.util.manager.loader.LoaderState
import event.MenuEvent
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import menu.MenuArea
import menu.SideMenuItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The side menu: the backend's content areas, fetched and stored by the menu interactor, grouped by the menu zapper. */
@RunWith(RobolectricTestRunner::class)
class MenuZapperTest {
    /**
     * Started in start() and stopped in stop(); one test also stops it early to make the fetch
     * fail.
     */
    private lateinit var backend: BackendServer
    private lateinit var component: AppComponent

    @Before
    fun start() {
        backend = startBackend()
        // A new component for each test, built on the app's own application class.
        component = AppComponent(RuntimeEnvironment.getApplication() as App)
    }

    @After
    fun stop() = backend.stop()

    /** As the app does, off the main thread: the update replaces the stored areas once the fetch succeeds. */
    private fun updateMenu() {
        // defer creates the update only when it is subscribed, so the work runs on the io thread.
        // blockingGet rethrows a failure, which the failed-update test catches.
        Single.defer { component.homeGraph.menuInteractor.updateMenu() }.subscribeOn(Schedulers.io()).blockingGet()
    }

    @Test
    fun theMenuUpdateStoresTheBackendsAreasWithOneLandingAndTheAppsOwnAreasAfterThem() {
        updateMenu()

        val stored = component.data.contentAreaTvRepository.getLocalContentAreas().subscribeOn(Schedulers.io()).blockingGet()
        // Exactly one stored area, "area-home", is marked as the landing page.
        assertEquals(listOf("area-home"), stored.filter { it.landingPage == LandingPageStatus.LANDING }.map { it.areaId })
        assertTrue(stored.map { it.areaId }.containsAll(listOf("area-movies", "LIVE_CHANNELS", "area-kids", "PROFILE", "SEARCH", "SETTINGS")))
    }

    @Test
    fun aFailedMenuUpdateKeepsTheStoredAreas() {
        updateMenu()
        // With the server stopped, the next fetch cannot succeed.
        backend.stop()

        // runCatching holds the error that blockingGet rethrows, so the test can go on.
        val failure = runCatching { updateMenu() }.exceptionOrNull()

        assertTrue(failure != null)
        // The areas stored by the first update are still there after the failed one.
        assertTrue(component.data.contentAreaTvRepository.getLocalContentAreas().subscribeOn(Schedulers.io()).blockingGet().isNotEmpty())
    }

    @Test
    fun theZapperPutsProfileSearchAndTheLandingHomeFirstAndTheOtherAreasBelowThem() {
        updateMenu()
        val zapper = component.homeGraph.menuZapper

        // The zapper must be started before its flow will carry a menu.
        zapper.start()
        // Waits up to 10 seconds for the first emission that has a non-empty menu; withTimeout
        // throws and fails the test if none comes.
        val menu = runBlocking { withTimeout(10_000) { zapper.menuDataFlowPublic.first { !it?.menu.isNullOrEmpty() } } }!!.menu

        // The primary order is fixed: PROFILE, SEARCH, then the landing area.
        assertEquals(listOf("PROFILE", "SEARCH", "area-home"), menu.getValue(MenuArea.Primary).map { it.area.areaId })
        assertTrue(menu.getValue(MenuArea.Primary).first() is SideMenuItem.AnonymousProfileItem)
        val secondary = menu.getValue(MenuArea.Secondary)
        assertTrue(secondary.map { it.area.areaId }.containsAll(listOf("area-movies", "LIVE_CHANNELS", "area-kids", "SETTINGS", "PROMO_CODE")))
        // The secondary list ends with a transparent bottom item.
        assertTrue(secondary.last() is SideMenuItem.Transparent.Bottom)
    }

    @Test
    fun pickingAnEntrySelectsItAndLoadsItsAreaWhileACategorysItemLeavesTheDetailIdle() {
        updateMenu()
        val handler = component.homeGraph.menuStateHandler
        // The handler's own zapper is used, so its flows show what the handler did.
        val zapper = handler.menuZapper
        zapper.start()
        val movies = runBlocking { withTimeout(10_000) { zapper.menuDataFlowPublic.first { !it?.menu.isNullOrEmpty() } } }!!
            .menu.getValue(MenuArea.Secondary).first { it.area.areaId == "area-movies" }

        // Picking the movies entry should publish it as the zap state, set the secondary loader to
        // Loading and make "area-movies" the active id.
        handler.loadMenuAreaFragment(MenuEvent(movies))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(MenuEvent(movies), zapper.zapStateFlowPublic.value)
        assertEquals(LoaderState.Loading, handler.secondaryLoader.state.value)
        assertEquals("area-movies", handler.menuStateStore.activeId.value)

        // The category item keeps the movies area as its parent and adds the "cg-series" area
        // under it.
        val categoryItem = SideMenuItem.Category.Item(movies.area, ContentArea("cg-series", "cg-series", "Series"))
        handler.loadMenuAreaFragment(MenuEvent(categoryItem))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(MenuEvent(categoryItem), zapper.zapStateFlowPublic.value)
        // After the category item is picked, the secondary loader is back at Default rather than
        // Loading.
        assertEquals(LoaderState.Default, handler.secondaryLoader.state.value)
    }
}
