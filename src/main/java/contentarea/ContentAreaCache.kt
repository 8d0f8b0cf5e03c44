/*
 * Adapts the content area repository to the generic cache interface. Each CacheParams is cast to
 * ContentAreaParams, so any other type throws, and then handed to a matching method. Reads of
 * local areas turn an empty list into a miss, and writes add the synthetic areas before saving.
 * Freshness rests on one repository-wide last fetch time that touch sets, so all params share one
 * staleness state. Only fetchAreas reads a field of the params, and both clear and invalidate wipe
 * every stored area.
 */
package contentarea

import cache2.Cache
import cache2.CacheTimes
import cache2.Optional
import com.ixdezo.android.data.cache.CacheParams
import cachedata.CacheParams.ContentAreaParams
import cachedata.CacheSource
import com.ixdezo.android.data.cache.policy.InvalidateReason
import com.ixdezo.tv.util.ContentAreaProvider
import io.reactivex.Single
import io.reactivex.SingleSource
import com.brimetec.domain.contentarea.ContentAreaTvRepository
import timber.log.Timber

class ContentAreaCache(
    private val contentAreaTvRepository: ContentAreaTvRepository,
    private val syntheticAreasCreator: ContentAreaProvider
) : Cache, CacheSource {

    /**
     * Only a language change invalidates this cache.
     */
    override val invalidateReasons: List<InvalidateReason> = listOf(InvalidateReason.LANGUAGE)

    override val emptyAreas = emptyList<Any>()

    override fun invalidate(params: CacheParams) =
        clearContentAreas(params as ContentAreaParams)

    override fun touch(params: CacheParams) {
        updateFetchTime(params as ContentAreaParams)
    }

    override fun get(params: CacheParams) =
        fetchLocalAreas(params as ContentAreaParams)

    override fun getAreas(params: CacheParams) =
        fetchAreas(params as ContentAreaParams)

    @Suppress("UNCHECKED_CAST")
    override fun put(data: Any?, params: CacheParams) =
        storeRemoteAreas(data as List<Any>, params as ContentAreaParams)

    override fun isStale(params: CacheParams, liveTime: Long): Boolean {
        return isStaleFor(params as ContentAreaParams, liveTime)
    }

    override fun clear() {
        Timber.tag("CACHE").d("Clear cache from contentAreaCacheRes")
        contentAreaTvRepository.clearContentArea()
    }

    fun fetchAreas(params: ContentAreaParams): Single<*> {
        // Goes straight to the repository with the adaptive flag, bypassing the local store.
        return contentAreaTvRepository.getContentAreas(params.includeAdaptive)
    }

    private val syntheticAreas: List<Any>
        get() {
            return syntheticAreasCreator.getContentAreas()
        }

    fun fetchLocalAreas(params: ContentAreaParams): Single<*> =
        contentAreaTvRepository.getLocalContentAreas()
            .flatMap { localAreas: List<*> ->
                toAreaResult(
                    localAreas
                )
            }

    // An empty local list is reported as a cache miss.
    private fun toAreaResult(localAreas: List<*>): SingleSource<Optional> {
        return if (localAreas.isEmpty()) {
            Single.just(Optional(null))
        } else Single.just(CacheTimes.optionalOf(localAreas))
    }

    fun isStaleFor(params: ContentAreaParams, liveTime: Long): Boolean {
        // This one timestamp covers all areas, whatever the params.
        val lastUpdateTime: Long = contentAreaTvRepository.getLastFetchTime()
        return !CacheTimes.isFresh(lastUpdateTime, liveTime)
    }

    fun clearContentAreas(params: ContentAreaParams): Single<*> {
        contentAreaTvRepository.clearContentArea()
        // Always answers true, whether or not anything was stored.
        return Single.just(true)
    }

    // Synthetic areas are appended to a copy of the remote ones before saving.
    fun storeRemoteAreas(remoteData: List<Any>, params: ContentAreaParams): Single<*> {
        val result = remoteData.toMutableList()
        // Re-read from the provider on each save.
        result.addAll(syntheticAreas)
        return contentAreaTvRepository.saveContentAreas(result)
    }

    fun updateFetchTime(params: ContentAreaParams) {
        // This is the time that isStaleFor later measures against liveTime.
        contentAreaTvRepository.updateFetchTime(System.currentTimeMillis())
    }
}
