/*
 * Builds one disk media cache in the app cache folder, indexed by a standalone database and kept
 * under a size cap by least-recently-used eviction.
 */
package com.ixdezo.tv.player.vast.cache

import android.content.Context
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File

class CacheProvider(context: Context) {
    /**
     * 90 * 1024 * 1024 = 94,371,840 bytes; past this total the evictor drops the least recently
     * used spans.
     */
    private val maxCacheBytes = 90L * 1024 * 1024 // 90 MB
    private val evictor = LeastRecentlyUsedCacheEvictor(maxCacheBytes)
    private val databaseProvider = StandaloneDatabaseProvider(context)
    private val cacheDir = File(context.cacheDir, "pre_cache")
    val cache: SimpleCache = SimpleCache(cacheDir, evictor, databaseProvider)
}
