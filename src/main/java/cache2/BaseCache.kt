package cache2

import cache.CacheEntry
import com.ixdezo.android.data.cache.CacheParams
import com.ixdezo.android.data.cache.CacheResource
import com.ixdezo.android.data.cache.CacheResourceBase
import com.ixdezo.android.data.cache.policy.InvalidateReason
import io.reactivex.Single
import timber.log.Timber
import com.ixdezo.android.data.cache.CacheEntry as StoredEntry

/**
 * A cache of one kind of request [P] and answer [T] that is both the store and the source of a
 * content resource: a subclass keeps its entries in [cache] and fetches them from the backend.
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseCache<P : CacheParams, T : Any>(val name: String) : Cache, CacheResourceBase, CacheResource {

    protected val cache = hashMapOf<String, CacheEntry<T>>()

    /** Keys just fetched: their next read answers the empty data instead of a miss. */
    private val fetched = java.util.Collections.synchronizedSet(mutableSetOf<String>())

    /**
     * Every invalidate reason applies, so any invalidation event clears this cache.
     */
    override val invalidateReasons: List<InvalidateReason> = InvalidateReason.entries

    override fun clear() {
        Timber.tag("CACHE").d("Clear cache from $name")
        cache.clear()
    }

    abstract fun getEmptyData(): T
    abstract fun isCacheExpired(params: P, liveTime: Long): Boolean
    abstract fun checkParams(params: P)
    abstract fun getFromCache(params: P): Single<Optional<T>>
    abstract fun loadFromRemote(params: P): Single<T>
    abstract fun addToCache(remoteData: T, params: P): Single<Int>
    abstract fun clearCache(params: P): Single<Boolean>

    override fun loadData(params: CacheParams): Single<out Any> {
        checkParams(params as P)
        val justFetched = fetched.remove(params.key)
        return getFromCache(params).map { StoredEntry(it.value ?: if (justFetched) getEmptyData() else null) }
    }

    override fun saveData(data: Any, params: CacheParams): Single<out Any> = addToCache(data as T, params as P)

    override fun isCacheValid(params: CacheParams, liveTime: Long): Boolean = !isCacheExpired(params as P, liveTime)

    override fun invalidate(params: CacheParams): Single<out Any> = clearCache(params as P)

    override fun onFetched(params: CacheParams) {
        fetched.add(params.key)
    }

    override fun fetchData(params: CacheParams): Single<out Any> {
        checkParams(params as P)
        return loadFromRemote(params)
    }
}
