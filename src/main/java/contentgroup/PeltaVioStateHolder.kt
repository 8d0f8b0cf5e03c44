/*
 * Caches live channel lists per content group, storing them through ChannelRepository, fetching
 * them from ContentApi and filling in each channel's current program from LiveRepository.
 * fetchEntry downloads a group's assets, keeps only LiveChannel items and merges their current
 * programs through the shared combiner; writeEntry stores a list. readEntry loads stored channels,
 * treats an empty list as a miss and, when a refresh is forced, re-requests programs only for
 * channels whose program has ended. A failed program request becomes an empty list, so channels
 * are still returned, just without new program data.
 */
package contentgroup

import timber.log.Timber
import api.ContentApi
import cache2.Cache
import cache2.CacheTimes
import cache2.Optional
import cacheapi.CacheParams.CacheKeyParams
import cacheapi.CacheSource
import com.ixdezo.android.data.cache.policy.InvalidateReason
import com.ixdezo.android.domain.model.asset.live.LiveChannel
import com.ixdezo.android.domain.model.live.epg.Program
import io.reactivex.Single
import repository.ChannelRepository
import live.LiveRepository
import app.firebase.time.ServerTimeOffset
import app.tracing.FlowTracingGate
import app.tracing.TraceEvent
import io.reactivex.functions.BiFunction

class PeltaVioStateHolder(private val cacheName: String,
                             private val channelRepository: ChannelRepository,
                             private val contentApi: ContentApi,
                             private val liveRepository: LiveRepository,
                             private val appFlowTracerHolder: FlowTracingGate) : Cache<CacheKeyParams, List<LiveChannel>>,
        CacheSource {

    /**
     * Every reason from InvalidateReason.all() is reported by getInvalidateReasons.
     */
    private val invalidateReasons: List<InvalidateReason> = InvalidateReason.all()
    private val defaultValues: List<LiveChannel> = emptyList()

    /**
     * Mutates the channel objects in place, matching Program.assetId to LiveChannel.uuid; channels
     * with no matching program keep their previous title and finish. For example, channels A and B
     * with a program only for A update A alone. The end trace event fires even when either list is
     * empty.
     */
    private val combiner = BiFunction<List<LiveChannel>, List<Program>, List<LiveChannel>> { liveChannels, programs ->
        if (programs.isNotEmpty() && liveChannels.isNotEmpty()) {
            val programMap = programs.associateBy { it.assetId }
            liveChannels.forEach { channel ->
                programMap[channel.uuid]?.let { program ->
                    channel.currentProgram = program.title
                    channel.currentProgramFinish = program.finish
                }
            }
        }

        appFlowTracerHolder.getEpgGridFlow()?.trace(TraceEvent.ChannelCurrentProgramRequestEndEvent)
        return@BiFunction liveChannels
    }

    private fun fetchAndMergeChannels(
        liveChannels: List<LiveChannel>,
    ): Single<List<LiveChannel>> {
        appFlowTracerHolder.getEpgGridFlow()?.trace(TraceEvent.ChannelCurrentProgramRequestStartEvent)

        val channelIds = liveChannels.map { channel -> channel.uuid }
        // Turning errors into an empty list lets the combiner return the channels untouched
        // instead of failing the whole fetch.
        val programsSource = liveRepository.getCurrentPrograms(channelIds).onErrorReturn(::emptyOnError)

        // Emits the same list instance once the combiner has written program data into it.
        return Single.just(liveChannels).zipWith(programsSource, combiner)
    }

    private fun emptyOnError(throwable: Throwable): List<Program> = emptyList()

    private fun handleCachedChannels(params: CacheKeyParams, channels: List<LiveChannel>): Single<Optional<List<LiveChannel>>> {
        // An empty stored list reads as a miss, so a group saved with no channels is never served
        // from cache.
        if (channels.isEmpty()) {
            Timber.tag("CACHE").d("Cache missing for key ${params.contentGroupId}")
            return Single.just(Optional(null))
        }

        Timber.tag("CACHE").d("Hit cache from $cacheName by key ${params.contentGroupId} with value $channels")
        appFlowTracerHolder.getEpgGridFlow()?.trace(TraceEvent.ChannelCurrentProgramRequestStartEvent)

        return refreshExpiredChannels(channels, params.forceRefresh)
                .flatMap { channelList -> Single.just(CacheTimes.wrap(channelList)) }
    }

    // Only channels whose current program has already finished get their program requested again.
    private fun refreshExpiredChannels(list: List<LiveChannel>, forceRefresh: Boolean): Single<List<LiveChannel>> {
        // Without forceRefresh, cached program titles and finish times are returned as stored,
        // even if they have passed.
        if (!forceRefresh) {
            return Single.just(list)
        }

        appFlowTracerHolder.getEpgGridFlow()?.trace(TraceEvent.ChannelCurrentProgramRequestStartEvent)

        // A missing finish time counts as 0, so such a channel is always treated as expired; with
        // now at 1000, finish 900 is expired and finish 1200 is kept.
        val expiredIds = list
                .filter { ServerTimeOffset.now() > (it.currentProgramFinish ?: 0L) }
                .map { it.uuid }

        if (expiredIds.isNotEmpty()) {
            val singleSource = liveRepository.getCurrentPrograms(expiredIds)
                    .onErrorReturn { emptyList() }

            // Only the expired channels' programs are requested, but the combiner still returns
            // the full list, with non-expired channels left as they were.
            return singleSource.compose { programs ->
                Single.just(list).zipWith(programs, combiner)
            }
        }

        return Single.just(list)
    }

    override fun getDefaultValue(): List<LiveChannel> = defaultValues

    override fun readEntry(params: CacheKeyParams): Single<Optional<List<LiveChannel>>> =
        channelRepository.getChannels(params.contentGroupId)
            .toSingle()
            .flatMap { channels -> handleCachedChannels(params, channels) }

    /**
     * Stale whenever the repository's cache time for this group is not fresh against
     * expirationTime.
     */
    override fun isEntryStale(params: CacheKeyParams, expirationTime: Long): Boolean =
        !CacheTimes.isFresh(channelRepository.getCacheTime(params.contentGroupId), expirationTime)

    override fun invalidateEntry(params: CacheKeyParams): Single<Boolean> {
        Timber.tag("CACHE").d("Clear cache from $cacheName by key ${params.contentGroupId}")
        // Invalidation runs when this method is called, not when the returned Single is
        // subscribed, and the result is always true.
        channelRepository.invalidate(params.contentGroupId)
        return Single.just(Unit).map { true }
    }

    /**
     * Drops any asset that is not a LiveChannel, so a group with none yields an empty list.
     */
    private fun filterLiveChannels(assets: List<*>): List<LiveChannel> =
        assets.filterIsInstance<LiveChannel>()

    override fun fetchEntry(params: CacheKeyParams): Single<List<LiveChannel>> {
        appFlowTracerHolder.getEpgGridFlow()?.trace(TraceEvent.RemoteChannelRequestEvent(params.contentGroupId))
        return contentApi
            .requestAssetsByContentGroup(
                contentGroupUuid = params.contentGroupId,
                pageParams = params.pages,
                sortedBy = params.sortOrder
            )
            .map(::filterLiveChannels)
            .flatMap { liveChannels -> fetchAndMergeChannels(liveChannels) }
    }

    override fun writeEntry(remoteData: List<LiveChannel>, params: CacheKeyParams): Single<Int> {
        Timber.tag("CACHE").d("Add to cache ${params.contentGroupId}")

        appFlowTracerHolder.getEpgGridFlow()?.trace(TraceEvent.ChannelCacheSaveStartEvent)
        // The save happens at call time; the returned Single only logs, emits the number of
        // channels written and traces the end of the save.
        channelRepository.save(params.contentGroupId, remoteData)

        return Single.just(Unit)
                .doOnError {
                    Timber.tag("CACHE").d("Adding to cache ${params.contentGroupId} FAILED")
                }
                .doOnSuccess {
                    Timber.tag("CACHE").d("Adding to cache ${params.contentGroupId} SUCCESS")
                }
                .map { remoteData.size }
                .doOnSuccess { appFlowTracerHolder.getEpgGridFlow()?.trace(TraceEvent.ChannelCacheSaveEndEvent) }
    }

    override fun touchEntry(params: CacheKeyParams) {
    }

    override fun clearAll() {
        Timber.tag("CACHE").d("Clear cache from $cacheName")
        channelRepository.clear()
    }

    override fun getInvalidateReasons(): List<InvalidateReason> = invalidateReasons
}
