/*
 * Caches pages of VOD asset previews per content group, keyed by group id in the map from
 * cacheEntries(). Remote pages come from the VOD repository and are mapped to previews with the
 * page title and group id. saveData appends each page to the group's item list, and loadData
 * slices a page back out of that list by offset and limit. Validity uses the entry's timestamp,
 * which is set when the group's first page is stored and moved neither by later pages nor by
 * onFetched, so a group expires as a whole. invalidate drops every page of the group at once.
 */
package com.ixdezo.tv.cache.resource.contentGroupData

import com.ixdezo.android.data.cache.CacheEntry
import com.ixdezo.android.data.cache.isExpired
import com.ixdezo.android.data.cache.toEntry
import com.ixdezo.android.data.cache.CacheParams
import com.ixdezo.android.data.cache.CacheResource
import com.brimetec.data.asset.VodMapper
import com.brimetec.domain.asset.VodRepository
import com.brimetec.domain.navigation.GroupId
import timber.log.Timber
import io.reactivex.Single

class ContentGroupAssetPreviewCacheResource(
    name: String,
    private val vodRepository: VodRepository,
    private val vodMapper: VodMapper,
) : GroupCacheResource(name), CacheResource {

    override fun fetchData(params: CacheParams): Single<out Any> = fetchRemoteData(params as CacheParams.GroupPageRequest)

    override fun loadData(params: CacheParams): Single<out Any> = getCachedPage(params as CacheParams.GroupPageRequest)

    override fun isCacheValid(params: CacheParams, liveTime: Long): Boolean =
        isEntryValid(params as CacheParams.GroupPageRequest, liveTime)

    override fun invalidate(params: CacheParams): Single<out Any> = clearEntry(params as CacheParams.GroupPageRequest)

    override fun onFetched(params: CacheParams) {
        onCacheRefresh(params as CacheParams.GroupPageRequest)
    }

    override fun saveData(data: Any, params: CacheParams): Single<out Any> =
        addToCache(data as List<Any>, params as CacheParams.GroupPageRequest)

    /**
     * Does nothing, so a fetch leaves the group's stored timestamp unchanged.
     */
    fun onCacheRefresh(params: CacheParams.GroupPageRequest) {
    }

    fun fetchRemoteData(params: CacheParams.GroupPageRequest): Single<out Any> =
        vodRepository.fetchVod(GroupId(params.groupId), params.offset, params.limit)
            .map { vodMapper.toAssetPreview(it, params.pageTitle, GroupId(params.groupId)) }

    // Returns the requested page from the cached group items, clamped to the cached size
    fun getCachedPage(params: CacheParams.GroupPageRequest): Single<out Any> {
        val existedCache = cacheEntries()[params.groupId]
        val data = existedCache?.let {
            Timber.tag("CACHE").i(
                "${params.groupId} -> existed cache: ${it.items.size}, " +
                    "requested offset: ${params.offset}, limit: ${params.limit} ",
            )
            // The end index is clamped to the list size. Example: with 25 cached items, offset 20
            // and limit 10 give subList(20, 25), which is 5 items; offset 0 and limit 10 give the
            // first 10.
            it.items.subList(
                params.offset,
                if (it.items.size < params.offset + params.limit) it.items.size else params.offset + params.limit,
            )
        } ?: emptyList()
        // A missing group and an empty slice both count as a miss and return CacheEntry(null).
        if (data.isEmpty()) {
            Timber.tag("CACHE").d("Cache missing for key ${params.cacheKey}")
            return Single.just(CacheEntry(null))
        }
        Timber.tag("CACHE")
            .d("Hit cache from ${cacheName()} by key ${params.cacheKey} with value $data")
        return Single.just(data.toEntry())
    }

    fun isEntryValid(params: CacheParams.GroupPageRequest, liveTime: Long): Boolean {
        val cacheEntry = cacheEntries()[params.groupId]
        // With no entry the timestamp falls back to -1, which is passed to isExpired like any
        // stored timestamp.
        val timestamp = cacheEntry?.timestamp ?: -1L
        Timber.tag("CACHE")
            .d("cacheEntry with key ${params.groupId} timestamp = $timestamp ms, liveTime: $liveTime")
        return !timestamp.isExpired(liveTime)
    }

    fun clearEntry(params: CacheParams.GroupPageRequest): Single<out Any> {
        Timber.tag("CACHE")
            .d("Clear cache from ${cacheName()} by key ${params.groupId}")
        // Removes the whole group entry, so every cached page of that group is lost, not just the
        // requested one.
        cacheEntries().remove(params.groupId)
        return Single.just(true)
    }

    // Appends the page to the group's entry, keeping the entry's original timestamp
    fun addToCache(data: List<Any>, params: CacheParams.GroupPageRequest): Single<out Any> {
        Timber.tag("CACHE")
            .d("Adding to cache ${params.cacheKey}")
        // The map is read and written only when the Single is subscribed, not when addToCache is
        // called.
        return Single.create { emitter ->
            val existedCache = cacheEntries()[params.groupId]
            // Pages are appended in the order they are saved, with no check against their offset.
            // Saving the same page twice therefore duplicates its items and shifts later slices.
            val newCachedItems = if (existedCache == null) data else existedCache.items + data
            cacheEntries()[params.groupId] = GroupCacheEntry(
                params.groupId,
                newCachedItems,
                existedCache?.timestamp ?: System.currentTimeMillis(),
            )
            // Emits the size of this page, not the group's new total.
            emitter.onSuccess(data.size)
        }
    }
}
