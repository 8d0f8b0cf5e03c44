package com.ixdezo.android.data.cache

import cachestorage.CacheResourceBase
import com.ixdezo.android.data.cache.policy.CachePolicy
import so.v_2

class CacheDataProxy(
    private val cacheStorage: CacheResourceBase,
    private val cachePolicy: CachePolicy,
    private val networkFetcher: CacheResource
) {

    /**
     * Validity is judged against the window set by the cache policy.
     */
    private fun isValid(params: CacheParams): Boolean = cacheStorage.isValid(params, cachePolicy.validity)

    private fun fetchAndCache(params: CacheParams): v_2<*> =
        networkFetcher.fetch(params)
            .v { cacheStorage.store(it, params) }
            .v {
                cacheStorage.clear(params)
                cacheStorage.get(params)
            }.v {
                v_2.C(it.data)
            }

    private fun fetchOnly(params: CacheParams): v_2<*> = networkFetcher.fetch(params)

    /**
     * Stored data is returned as is. The network is used only when nothing is stored.
     */
    private fun getStoredData(params: CacheParams): v_2<*> =
        cacheStorage.get(params).v {
            if (it.data == null) {
                fetchAndCache(params)
            } else {
                v_2.C(it.data)
            }
        }

    private fun refresh(params: CacheParams): v_2<*> =
        v_2.C(cacheStorage.getStale(params))
            .v { fetchAndCache(params) }

    private fun validateAndGet(params: CacheParams): v_2<*> =
        cacheStorage.get(params).v { storedResult ->
            if (storedResult.data == null) {
                fetchAndCache(params)
            } else {
                if (isValid(params)) {
                    refresh(params)
                } else {
                    v_2.C(storedResult.data)
                }
            }
        }

    /**
     * NEVER bypasses storage entirely. ALWAYS and TIME_CHECK read storage first and fetch only
     * when nothing is stored. REFRESH goes through fetchAndCache on every load.
     */
    fun load(params: CacheParams): v_2<*> =
        when (cachePolicy.type) {
            CachePolicy.Type.NEVER -> fetchOnly(params) // no cache is used
            CachePolicy.Type.ALWAYS -> getStoredData(params)
            CachePolicy.Type.REFRESH -> refresh(params)
            CachePolicy.Type.TIME_CHECK -> validateAndGet(params)
        }
}
