/*
 * Loads an asset's trailer url through the trailer resource against a backend stub that is started
 * before each test. The stub is then stopped, so any later backend call fails. A second load that
 * still succeeds must have been served from a store, while a failed one shows that the store was
 * bypassed. Each load subscribes on the io scheduler and blocks for its result.
 */
package com.ixdezo.tv.cache.resource.asset

import live.startBackend
import backendstub.BackendServer
import com.ixdezo.android.data.cache.CacheParams
import com.ixdezo.android.data.cache.policy.CachePolicy
import com.ixdezo.tv.App
import com.ixdezo.tv.di.AppComponent
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An asset's trailer url through the in-memory trailer cache. */
@RunWith(RobolectricTestRunner::class)
class AssetTrailerContentResourceTest {
    /**
     * Started afresh in setUp for every test; each test stops it to cut the resource off from the
     * network.
     */
    private lateinit var backend: BackendServer
    /**
     * A getter, so each read looks the component up from the current application instance.
     */
    private val data get() = ((RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponent).data

    @Before
    fun setUp() {
        backend = startBackend()
    }

    @Test
    fun aTrailerReadTwiceIsFetchedFromTheBackendOnce() {
        val first = load("m-1001")
        // From here on only stored answers can succeed.
        backend.stop()

        assertTrue(first.endsWith("m-1001/trailer.m3u8"))
        // Equal to the first url although the backend is down, so the first answer was kept.
        assertEquals(first, load("m-1001"))
    }

    @Test
    fun aRefreshPassesOverTheStoredTrailer() {
        load("m-1004")
        backend.stop()
        data.httpCache.evictAll() // the HTTP cache keeps trailer answers too; the in-memory store is what is asked here

        // REFRESH has to ask the backend, which is stopped and whose HTTP answer was evicted, so
        // the load fails instead of returning the trailer stored by the first load.
        assertTrue(runCatching { load("m-1004", CachePolicy.Type.REFRESH) }.isFailure)
    }

    /**
     * ALWAYS is the default policy type; blockingGet rethrows any error of the Single, which
     * runCatching in the refresh test turns into a failure.
     */
    private fun load(assetId: String, type: CachePolicy.Type = CachePolicy.Type.ALWAYS) = data.trailerResource
        .load<String>(CacheParams.TrailerRequest(assetId), CachePolicy(type))
        .subscribeOn(Schedulers.io()).blockingGet()
}
