/*
 * Caches lists of live channels per request key and fills in each channel's current and next
 * program from a separate program source. On a remote fetch, assets are requested by content
 * group, only Channel instances are kept, and programs for all their ids are merged into them. On
 * a read, an empty stored list counts as a miss; otherwise, when the request asks for a refresh,
 * only channels whose program has expired get new programs before the list is wrapped into a
 * CacheEntry. Both paths share one merger, and writes and removals hit the store when the method
 * is called.
 */
package com.ixdezo.tv.cache.resource.contentGroupData

import com.ixdezo.android.data.cache.CacheParams
import com.ixdezo.android.data.cache.CacheParams.CacheRequest
import com.ixdezo.android.data.cache.CacheResource
import com.ixdezo.android.data.cache.policy.InvalidateReason
import com.ixdezo.tv.tracer.AppFlowTracerHolder
import com.ixdezo.tv.tracer.TracerEvents
import epg.ProgramInfo
import logging.Logger
import api.ContentApi
import io.reactivex.Single
import storage.CacheStore
import storage.UserSession
import asset.Channel
import cachecore.CacheEntry
import cachecore.CacheResourceBase
import cachecore.CacheUtils
import io.reactivex.functions.BiFunction

class ContentGroupLiveCacheResource(
    private val cacheKey: String,
    private val cache: CacheStore,
    private val contentApi: ContentApi,
    private val programSource: UserSession,
) : CacheResourceBase, CacheResource {
    /**
     * Holds every InvalidateReason constant, so the resource reports itself as affected by all of
     * them.
     */
    private val invalidateReasons = InvalidateReason.values().toList()
    /**
     * Shared by the remote fetch and the expiry refresh, so both paths attach programs to channels
     * through mergeChannelData in the same way.
     */
    private val merger: BiFunction<List<Channel>, List<ProgramInfo>, List<Channel>> = BiFunction { assets: List<Channel>, programs: List<ProgramInfo> ->
        mergeChannelData(assets, programs)
    }
    /**
     * Each override casts its params to CacheRequest; any other CacheParams type fails at the cast
     * with a ClassCastException.
     */
    override fun loadData(params: CacheParams): Single<CacheEntry> = getStoredData(params as CacheRequest)

    override fun clearCache() {
        Logger.tagged("CACHE").debug("Clear cache from $cacheKey")
        // Empties the whole store, while removeStoredData drops a single key.
        cache.clear()
    }

    override fun evict(params: CacheParams) {
        evictRequest(params as CacheRequest)
    }

    override fun getInvalidateReasons(): List<InvalidateReason> = invalidateReasons

    override fun storeData(data: Any, params: CacheParams): Single<Int> =
        saveData(data as List<Channel>, params as CacheRequest)

    override fun fetchRemote(params: CacheParams): Single<List<Channel>> =
        fetchRemoteData(params as CacheRequest)

    override fun isExpired(params: CacheParams, currentTime: Long): Boolean =
        isCacheExpired(params as CacheRequest, currentTime)

    override fun removeData(params: CacheParams): Single<Boolean> =
        removeStoredData(params as CacheRequest)

    private fun updateProgramsSafely(ids: List<String>): Single<List<ProgramInfo>> =
        programSource.updateChannels(ids)
            .H { emptyList() }

    // Reloads program info only for channels whose stored program has already expired
    private fun refreshExpiredPrograms(assets: List<Channel>, refresh: Boolean): Single<List<Channel>> {
        // Without refresh, the stored list is returned as is, with no tracer event and no program
        // request.
        if (!refresh) {
            return Single.just(assets)
        }
        AppFlowTracerHolder.epgGridTracer.trace(TracerEvents.Fetch)
        // A channel with a null expiryTime counts as 0 and is always selected; with the clock at
        // 2000, expiry 1000 is selected and expiry 3000 is not.
        val expiredIds: List<String> = assets
            .filter { System.currentTimeMillis() > (it.expiryTime() ?: 0L) }
            .map { it.id() }
        // When nothing has expired, the list goes back untouched and no program request is made.
        return if (expiredIds.isNotEmpty()) {
            programSource.updateChannels(expiredIds)
                .H { emptyList() }
                .e { updatedPrograms ->
                    Single.just(assets).e0(
                        updatedPrograms,
                        merger,
                    )
                }
        } else {
            Single.just(assets)
        }
    }

    private fun mergeChannelData(
        assets: List<Channel>,
        programs: List<ProgramInfo>,
    ): List<Channel> {
        if (programs.isNotEmpty()) {
            if (assets.isNotEmpty()) {
                // Keyed by channelId, so when two programs share a channel the later one wins:
                // [A→p1, A→p2] gives channel A the programs of p2.
                val programsMap: MutableMap<String?, ProgramInfo> = LinkedHashMap()
                for (program: ProgramInfo in programs) {
                    programsMap[program.channelId()] = program
                }
                // Channels are changed in place and the same list is returned; channels with no
                // matching program keep their earlier current and next program.
                for (asset: Channel in assets) {
                    if (programsMap[asset.id()] != null) {
                        asset.setCurrentProgram(programsMap[asset.id()]!!.currentProgram())
                        asset.setNextProgram(programsMap[asset.id()]!!.nextProgram())
                    }
                }
            }
        }
        // Traced even when either list is empty and nothing was merged.
        AppFlowTracerHolder.epgGridTracer.trace(TracerEvents.Merged)
        return assets
    }

    fun getStoredData(request: CacheRequest): Single<CacheEntry> =
        cache.get(request.key())
            .B()
            .v { value: List<Channel> ->
                if (value.isEmpty()) {
                    Logger.tagged("CACHE").debug("Cache missing for key ${request.key()}")
                    Single.just(CacheEntry(null))
                } else {
                    Logger.tagged("CACHE").debug("Hit cache from $cacheKey by key ${request.key()} with value $value")
                    AppFlowTracerHolder.epgGridTracer.trace(TracerEvents.Fetch)
                    // Only a hit goes through refreshExpiredPrograms, so the wrapped entry may
                    // hold channels updated with newer programs.
                    refreshExpiredPrograms(value, request.refresh())
                        .v { Single.just(CacheUtils.wrapEntry(it)) }
                }
            }

    /**
     * Expiry depends only on the stored timestamp for the key, not on the channels' own program
     * expiry times.
     */
    fun isCacheExpired(request: CacheRequest, currentTime: Long): Boolean =
        CacheUtils.isExpired(cache.getTimestamp(request.key()), currentTime)

    fun evictRequest(request: CacheRequest) {
        // No-op
    }

    fun removeStoredData(request: CacheRequest): Single<Boolean> {
        Logger.tagged("CACHE").debug("Clear cache from $cacheKey by key ${request.key()}")
        // The removal runs when this method is called, before anything subscribes to the returned
        // Single.
        cache.remove(request.key())
        return Single.just(Unit).D { true }
    }

    fun saveData(assets: List<Channel>, request: CacheRequest): Single<Int> {
        Logger.tagged("CACHE").debug("Add to cache ${request.key()}")
        AppFlowTracerHolder.epgGridTracer.trace(TracerEvents.Saved)

        // The write happens at call time, so the store is already updated before the returned
        // Single is subscribed.
        cache.put(request.key(), assets)

        return Single.just(Unit)
            .o { Logger.tagged("CACHE").debug("Adding to cache ${request.key()} FAILED") }
            .r { Logger.tagged("CACHE").debug("Adding to cache ${request.key()} SUCCESS") }
            .D { assets.size }
            .r {
                AppFlowTracerHolder.epgGridTracer.trace(TracerEvents.SaveDone)
            }
    }

    fun fetchRemoteData(request: CacheRequest): Single<List<Channel>> {
        AppFlowTracerHolder.epgGridTracer.trace(TracerEvents.Request(request.key()))
        val assetsSingle =
            contentApi.requestAssetsByContentGroup(request.key(), request.groupId(), request.pageSize())

        return assetsSingle
            .D { assets ->
                assets
                    .filterIsInstance<Channel>()
            }
            .v { assets: List<Channel> ->
                AppFlowTracerHolder.epgGridTracer.trace(TracerEvents.Fetch)
                // Programs are requested for every fetched channel, not only for expired ones as
                // on the cache path.
                val ids: List<String> = assets.map { it.id() }
                Single.just(assets)
                    .e0(
                        updateProgramsSafely(ids),
                        merger,
                    )
            }
    }
}
