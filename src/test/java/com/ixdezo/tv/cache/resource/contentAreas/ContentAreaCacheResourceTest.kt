/*
 * Exercises the content area resource with a TIME_CHECK policy whose lifetime is the cache
 * manager's timeToLive. After a first load the backend stub is stopped, so a later load that
 * succeeds proves the areas came from the store, and one that fails proves the store was cleared.
 * Invalidation goes through the cache manager on the io scheduler. An AUTH reason leaves the
 * stored areas in place, while LANGUAGE removes them.
 */
package com.ixdezo.tv.cache.resource.contentAreas

import live.startBackend
import backendstub.BackendServer
import com.ixdezo.android.data.cache.CacheParams
import com.ixdezo.android.data.cache.policy.CachePolicy
import com.ixdezo.android.data.cache.policy.InvalidateReason
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.tv.App
import com.ixdezo.tv.cache.ContentCacheManager
import com.ixdezo.tv.di.AppComponent
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The menu's content areas through the time-checked cache, as the horizontal menu loads them. */
@RunWith(RobolectricTestRunner::class)
class ContentAreaCacheResourceTest {
    private lateinit var backend: BackendServer
    private val data get() = ((RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponent).data
    /**
     * Shared by every load in this class; a stored answer younger than timeToLive is served
     * without asking the backend.
     */
    private val timeChecked = CachePolicy(CachePolicy.Type.TIME_CHECK, ContentCacheManager.timeToLive)

    @Before
    fun setUp() {
        backend = startBackend()
    }

    @Test
    fun areasReadTwiceAreFetchedFromTheBackendOnce() {
        val first = load()
        backend.stop()

        val second = load()

        assertTrue(first.isNotEmpty())
        // Ids are compared rather than whole objects, so the check is that the same areas come
        // back in the same order.
        assertEquals(first.map { it.id }, second.map { it.id })
    }

    @Test
    fun onlyALanguageChangeClearsTheStoredAreas() {
        load()
        backend.stop()

        // AUTH invalidation must not touch the areas: the following load still succeeds with the
        // backend stopped.
        invalidate(InvalidateReason.AUTH)
        assertTrue(load().isNotEmpty())

        invalidate(InvalidateReason.LANGUAGE)
        // After LANGUAGE the store is empty and the backend is down, so blockingGet throws and
        // runCatching reports a failure.
        assertTrue(runCatching { load() }.isFailure)
    }

    /** Off the main thread, as the cache manager's event subscriptions run; the area store refuses the main thread. */
    private fun invalidate(reason: InvalidateReason) =
        Completable.fromAction { data.contentCacheManager.invalidate(reason) }.subscribeOn(Schedulers.io()).blockingAwait()

    /**
     * ContentAreaRequest(true) is passed as the horizontal menu passes it; subscribing on io keeps
     * the area store off the main thread.
     */
    private fun load() =
        data.contentAreaResource.load<List<ContentArea>>(CacheParams.ContentAreaRequest(true), timeChecked).subscribeOn(Schedulers.io()).blockingGet()
}
