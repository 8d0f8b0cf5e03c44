/*
 * Starts the backend stub without syncing areas up front, so the area repository's last fetch time
 * begins at -1, with nothing fetched yet. Reading the main graph's menuDataHolder is what
 * schedules the update. The test then idles until the fetch time changes and checks that the
 * stored areas include two of the backend's ids.
 */
package com.ixdezo.tv.service

import com.ixdezo.tv.di.AppComponent
import dagger.hilt.internal.GeneratedComponentManager
import io.reactivex.schedulers.Schedulers
import live.LiveBackendRule
import live.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The menu's daily area update, scheduled when the menu observes the stored areas and run by WorkManager through the app's worker factory. */
@RunWith(RobolectricTestRunner::class)
class CAUploadWorkerTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false, syncAreas = false)

    @Test
    fun withNoAreasFetchedYetTheScheduledUpdateStoresTheBackendsAreas() {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        val areas = component.data.contentAreaTvRepository
        assertEquals(-1L, areas.getLastFetchTime())

        // Only the read matters: creating the holder starts it observing the stored areas, which
        // schedules the worker.
        component.mainGraph.menuDataHolder
        assertTrue(idleUntil { areas.getLastFetchTime() != -1L })
        // blockingGet runs on io, off the main thread.
        assertTrue(areas.getLocalContentAreas().subscribeOn(Schedulers.io()).blockingGet().map { it.id }.containsAll(listOf("area-home", "LIVE_CHANNELS")))
    }
}
