/*
 * Keeps cached values in memory in an LruCache and answers every CacheResourceBase call
 * synchronously, wrapping each result in an already-completed Single. saveData wraps a value with
 * its key, loadData and isCacheValid read that same entry back, and invalidate and clear remove
 * one entry or all of them.
 */
package com.ixdezo.android.data.cache.resource

import timber.log.Timber
import androidx.collection.LruCache
import com.ixdezo.android.data.cache.policy.CachePolicy
import com.ixdezo.android.data.cache.CacheEntry
import com.ixdezo.android.data.cache.CacheResourceBase
import com.ixdezo.android.data.cache.CacheUtils
import cache.CacheEntry as CachedValue
import com.ixdezo.android.data.cache.CacheParams
import com.ixdezo.android.data.cache.policy.InvalidateReason
import io.reactivex.Single

abstract class LruCacheContentResource(
    private val cacheName: String,
    private val cachePolicy: CachePolicy
) : CacheResourceBase {

    /**
     * This class does not override sizeOf, so maxSize bounds the number of entries by default;
     * LruCache rejects a maxSize that is zero or negative.
     */
    private val lruCache = LruCache<String, CachedValue<Any>>(cachePolicy.maxSize)
    override val invalidateReasons: List<InvalidateReason> = InvalidateReason.entries

    override fun loadData(params: CacheParams): Single<CacheEntry<Any>> {
        // A successful get also marks the entry as most recently used, which delays its eviction.
        val cacheValue = lruCache.get(params.key)?.let { cachedValue ->
            Timber.tag(CACHE_TAG).d("Hit cache from $cacheName by key ${params.key} with value $cachedValue")
            CacheUtils.toCacheEntry(cachedValue.value)
        } ?: run {
            Timber.tag(CACHE_TAG).d("Cache missing for key ${params.key}")
            // A miss gives an entry with a null value rather than an error, so the returned Single
            // always succeeds.
            CacheEntry(null)
        }

        return Single.just(cacheValue)
    }

    override fun clear() {
        Timber.tag(CACHE_TAG).d("Clear cache from $cacheName")
        lruCache.evictAll()
    }

    override fun onFetched(params: CacheParams) {
        // Does nothing.
    }

    override fun saveData(value: Any, params: CacheParams): Single<Int> {
        Timber.tag(CACHE_TAG).d("Adding to cache ${params.key}")
        lruCache.put(params.key, CachedValue(key = params.key, value = value))
        return Single.just(1)
    }

    override fun isCacheValid(params: CacheParams, liveTime: Long): Boolean {
        // A missing key becomes timestamp -1, which is passed to CacheUtils.isExpired like any
        // stored time.
        val timestamp = lruCache.get(params.key)?.createdAt ?: -1L
        Timber.tag(CACHE_TAG).d("cacheEntry with key ${params.key} timestamp = $timestamp ms, liveTime: $liveTime")
        return !CacheUtils.isExpired(timestamp, liveTime)
    }

    override fun invalidate(params: CacheParams): Single<Boolean> {
        Timber.tag(CACHE_TAG).d("Clear cache from $cacheName by key ${params.key}")
        // The removal runs only on subscription, unlike the log line above. The elvis turns a null
        // result from remove into Unit so the callable never returns null, and the map reports
        // true whether or not the key was present.
        return Single.fromCallable { lruCache.remove(params.key) ?: Unit }
            .map { true }
    }

    companion object {
        private const val CACHE_TAG = "CACHE"
    }
}
