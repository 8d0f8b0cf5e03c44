package com.ixdezo.android.data.cache

import cache2.Cache
import io.reactivex.Single

/** Fetches what a cache keeps from its source (the backend). */
interface CacheResource {
    fun fetchData(params: CacheParams): Single<out Any>
}

/** The store of a cache (a [Cache] the content cache manager clears): entries read, written, judged fresh and dropped. */
interface CacheResourceBase : Cache {
    /** Emits a [CacheEntry]; its data is null on a miss. */
    fun loadData(params: CacheParams): Single<out Any>
    fun saveData(data: Any, params: CacheParams): Single<out Any>
    fun isCacheValid(params: CacheParams, liveTime: Long): Boolean
    fun invalidate(params: CacheParams): Single<out Any>
    /** Called once fetched data has been saved. */
    fun onFetched(params: CacheParams)
}

/** What a store answers; null [data] is a miss. */
data class CacheEntry<out T>(val data: T?)

fun <T> T.toEntry(): CacheEntry<T> = CacheEntry(this)

/** True when an entry stamped at this time (ms; negative when none) is older than [liveTime] ms. */
fun Long.isExpired(liveTime: Long): Boolean = CacheUtils.isExpired(this, liveTime)

object CacheUtils {
    fun isExpired(timestamp: Long, liveTime: Long): Boolean =
        timestamp < 0 || System.currentTimeMillis() - timestamp >= liveTime

    fun <T> toCacheEntry(value: T?): CacheEntry<T> = CacheEntry(value)

    fun <T> wrapEntry(value: T?): CacheEntry<T> = CacheEntry(value)
}
