/*
 * Cache resource for content areas that keeps nothing in memory and delegates all storage to the
 * content area repository. A cache layer calls fetchData for remote areas, saveData to persist
 * them merged with the provider's areas, and onFetched to stamp the fetch time; isCacheValid and
 * loadData later read that stored state, and validity depends only on the stamp. Each override
 * casts its params to ContentAreaRequest. Apart from forceRefresh when fetching, the request's
 * fields are not used.
 */
package com.ixdezo.tv.cache.resource.contentAreas

import com.ixdezo.android.data.cache.CacheEntry
import com.ixdezo.android.data.cache.CacheResourceBase
import com.ixdezo.android.data.cache.isExpired
import com.ixdezo.android.data.cache.toEntry
import com.ixdezo.android.data.cache.CacheParams
import com.ixdezo.android.data.cache.CacheResource
import com.ixdezo.android.data.cache.policy.InvalidateReason
import com.brimetec.domain.contentarea.ContentAreaTvRepository
import timber.log.Timber
import io.reactivex.Single
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.tv.util.ContentAreaProvider as ContentAreasSource

class ContentAreaCacheResource(
    private val contentAreaRepository: ContentAreaTvRepository,
    private val contentAreasSource: ContentAreasSource,
) : CacheResourceBase, CacheResource {

    /**
     * Returned by invalidateReasons, so a language change is the only listed reason to invalidate
     * this resource.
     */
    private val reasons = listOf(InvalidateReason.LANGUAGE)

    override fun fetchData(params: CacheParams): Single<out Any> = fetchContentAreas(params as CacheParams.ContentAreaRequest)

    override fun loadData(params: CacheParams): Single<out Any> = getStoredData(params as CacheParams.ContentAreaRequest)

    override fun isCacheValid(params: CacheParams, liveTime: Long): Boolean = checkCacheValidity(params as CacheParams.ContentAreaRequest, liveTime)

    override fun clear() {
        Timber.tag("CACHE").d("Clear cache from contentAreaCacheRes")
        contentAreaRepository.clearContentArea()
    }

    override fun invalidate(params: CacheParams): Single<out Any> = clearContentAreaCache(params as CacheParams.ContentAreaRequest)

    override val invalidateReasons: List<InvalidateReason> get() = reasons

    override fun saveData(data: Any, params: CacheParams): Single<out Any> =
        mergeAndSaveContentAreas(data as List<Any>, params as CacheParams.ContentAreaRequest)

    override fun onFetched(params: CacheParams) {
        updateFetchTime(params as CacheParams.ContentAreaRequest)
    }

    fun fetchContentAreas(params: CacheParams.ContentAreaRequest): Single<out Any> =
        contentAreaRepository.getContentAreas(params.forceRefresh)

    /**
     * An empty stored list is reported as a miss with CacheEntry(null), the same as no data; a
     * non-empty list is wrapped with toEntry.
     */
    fun getStoredData(params: CacheParams.ContentAreaRequest): Single<out Any> =
        contentAreaRepository.getLocalContentAreas().flatMap { cachedList ->
            val data = cachedList.takeIf { it.isNotEmpty() }?.let {
                it.toEntry()
            } ?: CacheEntry(null)
            Single.just(data as CacheEntry<*>)
        }

    fun checkCacheValidity(params: CacheParams.ContentAreaRequest, liveTime: Long): Boolean {
        // One shared fetch time covers all content areas, so they stay valid or expire together
        // whatever the request holds.
        val lastFetchTime = contentAreaRepository.getLastFetchTime()
        return !lastFetchTime.isExpired(liveTime)
    }

    fun clearContentAreaCache(params: CacheParams.ContentAreaRequest): Single<out Any> {
        contentAreaRepository.clearContentArea()
        // Emits true once the repository clear call returns; clear() performs the same call
        // without returning a result.
        return Single.just(true)
    }

    // Stored areas are the fetched ones followed by those from the local source
    fun mergeAndSaveContentAreas(data: List<Any>, params: CacheParams.ContentAreaRequest): Single<out Any> {
        // Fetched areas come first and the provider's areas follow them. Duplicates between the
        // two lists are kept, and elements that are not ContentArea are dropped by the filter
        // below.
        val combinedData = data.toMutableList().apply { addAll(getExistingContentAreas()) }
        return contentAreaRepository.saveContentAreas(combinedData.filterIsInstance<ContentArea>())
    }

    fun updateFetchTime(params: CacheParams.ContentAreaRequest) {
        // Wall-clock milliseconds stored here are what checkCacheValidity later tests with
        // isExpired.
        contentAreaRepository.updateFetchTime(System.currentTimeMillis())
    }

    private fun getExistingContentAreas(): List<Any> =
        contentAreasSource.getContentAreas().filterNotNull()
}
