/*
 * Keeps entries in memory in an Android LruCache keyed by each request's key, so the least
 * recently used entries are evicted once the store is full. Every method works on that store right
 * away and answers with a ready Single. Staleness is judged from the stored entry's creation time.
 */
package cache2

import androidx.collection.LruCache as AndroidLruCache
import cache.CacheEntry
import com.ixdezo.android.data.cache.CacheParams
import app.cache.CacheSizeProvider
import com.ixdezo.android.data.cache.policy.InvalidateReason
import io.reactivex.Single
import timber.log.Timber

abstract class LruCache(
    private val name: String,
    private val lruCacheSizeProvider: CacheSizeProvider
) : Cache {

    /**
     * The capacity is read from the provider once, when the cache is built. Without a sizeOf
     * override, each entry counts as one unit of that capacity.
     */
    private val lruStore = AndroidLruCache<Any, CacheEntry<Any>>(lruCacheSizeProvider.provideSize())
    override val invalidateReasons: List<InvalidateReason> = InvalidateReason.entries

    override fun clear() {
        Timber.tag("CACHE").d("Clear cache from $name")
        lruStore.evictAll()
    }

    override fun invalidate(params: CacheParams): Single<Boolean> {
        Timber.tag("CACHE").d("Clear cache from $name by key ${params.key}")
        lruStore.remove(params.key)
        return Single.just(true)
    }

    /**
     * Since touch does nothing, an entry's age always runs from when put stored it.
     */
    override fun touch(params: CacheParams) {
        // no-op by default.
    }

    override fun get(params: CacheParams): Single<Optional<Any>> {
        val cachedItem = lruStore.get(params.key)
        return if (cachedItem != null) {
            Timber.tag("CACHE").d(
                "Hit cache from $name by key ${params.key} with value $cachedItem"
            )
            Single.just(CacheTimes.optionalOf(cachedItem.value))
        } else {
            Timber.tag("CACHE").d("Cache missing for key ${params.key}")
            // A miss is an Optional holding null rather than an error.
            Single.just(Optional(null))
        }
    }

    override fun put(data: Any?, params: CacheParams): Single<Any> {
        Timber.tag("CACHE").d("Adding to cache ${params.key}")
        // A null value removes the key instead of storing it. Either way the answer is 1.
        if (data != null) lruStore.put(params.key, CacheEntry(params.key, data)) else lruStore.remove(params.key)
        return Single.just(1)
    }

    override fun isStale(params: CacheParams, liveTime: Long): Boolean {
        val cachedItem = lruStore.get(params.key)
        // A missing entry gives -1 as its update time, and that is what CacheTimes.isFresh then
        // judges.
        val lastUpdateTime = cachedItem?.createdAt ?: -1L
        Timber.tag("CACHE").d(
            "cacheEntry with key ${params.key} timestamp = $lastUpdateTime ms, liveTime: $liveTime"
        )
        return !CacheTimes.isFresh(lastUpdateTime, liveTime)
    }
}
