package com.ixdezo.tv.cache.resource.contentGroupData

import com.ixdezo.android.data.cache.CacheResourceBase
import com.ixdezo.android.data.cache.policy.InvalidateReason
import timber.log.Timber

/** The items of one content group kept so far, and when the group was first stored. */
data class GroupCacheEntry(val groupId: String, val items: List<Any>, val timestamp: Long)

/** A store of content groups by id, cleared on every invalidate reason. */
abstract class GroupCacheResource(private val name: String) : CacheResourceBase {
    private val entries = java.util.concurrent.ConcurrentHashMap<String, GroupCacheEntry>()

    fun cacheEntries(): MutableMap<String, GroupCacheEntry> = entries

    fun cacheName(): String = name

    override fun clear() {
        Timber.tag("CACHE").d("Clear cache from $name")
        entries.clear()
    }

    override val invalidateReasons: List<InvalidateReason> = InvalidateReason.entries
}
