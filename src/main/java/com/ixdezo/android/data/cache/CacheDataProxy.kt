/*
 * Chooses, by the cache policy type, how to serve a request: straight from the network, from
 * storage with a network fill on a miss, by invalidating and refetching, or by checking validity
 * first. Network results are saved, marked as fetched, then read back from storage, so callers get
 * the stored entry's data.
 */
package com.ixdezo.android.data.cache

import com.ixdezo.android.data.cache.policy.CachePolicy
import io.reactivex.Single

class CacheDataProxy(
    private val cacheStorage: CacheResourceBase,
    private val cachePolicy: CachePolicy,
    private val networkFetcher: CacheResource
) {

    /**
     * Storage decides freshness, given the policy's validity setting.
     */
    private fun isValid(params: CacheParams): Boolean = cacheStorage.isCacheValid(params, cachePolicy.validity)

    /**
     * Each step waits on the previous Single: save, call onFetched, then reload, so the result is
     * what storage now holds, unwrapped from its CacheEntry.
     */
    private fun fetchAndCache(params: CacheParams): Single<*> =
        networkFetcher.fetchData(params)
            .flatMap { cacheStorage.saveData(it, params) }
            .flatMap {
                cacheStorage.onFetched(params)
                cacheStorage.loadData(params)
            }.flatMap {
                Single.just((it as CacheEntry<*>).data)
            }

    /**
     * Storage is neither read nor written.
     */
    private fun fetchOnly(params: CacheParams): Single<*> = networkFetcher.fetchData(params)

    private fun getStoredData(params: CacheParams): Single<*> =
        cacheStorage.loadData(params).flatMap {
            // Null data counts as a miss; any non-null data is returned without a validity check.
            if ((it as CacheEntry<*>).data == null) {
                fetchAndCache(params)
            } else {
                Single.just(it.data)
            }
        }

    /**
     * Invalidation completes before the fetch starts.
     */
    private fun refresh(params: CacheParams): Single<*> =
        cacheStorage.invalidate(params)
            .flatMap { fetchAndCache(params) }

    private fun validateAndGet(params: CacheParams): Single<*> =
        cacheStorage.loadData(params).flatMap { storedResult ->
            if ((storedResult as CacheEntry<*>).data == null) {
                fetchAndCache(params)
            } else {
                // Reached only with non-null stored data.
                if (isValid(params)) {
                    Single.just(storedResult.data)
                } else {
                    refresh(params)
                }
            }
        }

    fun load(params: CacheParams): Single<*> =
        when (cachePolicy.type) {
            CachePolicy.Type.NEVER -> fetchOnly(params) // no cache is used
            CachePolicy.Type.ALWAYS -> getStoredData(params)
            CachePolicy.Type.REFRESH -> refresh(params)
            CachePolicy.Type.TIME_CHECK -> validateAndGet(params)
        }
}
