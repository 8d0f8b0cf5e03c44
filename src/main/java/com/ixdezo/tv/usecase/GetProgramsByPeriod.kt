/*
 * Loads the EPG programs of one channel for a time window derived from a timestamp. getPrograms
 * computes the window bounds and passes them as strings of epoch values. It then chooses a source
 * from the cache strategy: either the remote EPG, or the local cache with a remote fallback when
 * the cache is empty. Remote responses are flattened from EPG items into one program list. Every
 * path returns a Single, so no work starts until it is subscribed.
 */
package com.ixdezo.tv.usecase

import timber.log.Timber
import com.ixdezo.android.domain.model.live.epg.Epg
import com.ixdezo.android.domain.model.live.epg.Program
import live.LiveRepository
import com.ixdezo.tv.util.SportEventTimeUtils
import io.reactivex.Single
import org.joda.time.DateTime

class GetProgramsByPeriod(
    private val liveRepository: LiveRepository,
    private val cacheStrategy: CacheStrategy
) {

    private fun getCachedOrRemotePrograms(
        channelId: String,
        programStart: String,
        programEnd: String
    ): Single<List<Program>> {
        return liveRepository
            .getCachedPrograms(channelId = channelId, start = programStart, end = programEnd)
            .flatMap { localList ->
                return@flatMap resolveLocalPrograms(localList, channelId, programStart, programEnd)
            }
    }

    /**
     * Any non-empty cached list is returned as is, even if it covers only part of the window. Only
     * an empty list triggers the remote request.
     */
    private fun resolveLocalPrograms(
        localList: List<Program>,
        channelId: String,
        programStart: String,
        programEnd: String
    ): Single<List<Program>> {
        if (localList.isEmpty()) {
            return fetchRemotePrograms(channelId, programStart, programEnd)
        }
        return Single.just(localList)
    }

    /**
     * The stored programs for this window are deleted when the Single is subscribed. This happens
     * before getEpg's result is known, and again on every resubscription.
     */
    private fun fetchRemotePrograms(
        channelId: String,
        programStart: String,
        programEnd: String
    ): Single<List<Program>> = liveRepository.getEpg(
        channelId = channelId,
        start = programStart,
        end = programEnd
    ).doOnSubscribe { liveRepository.deletePrograms(channelId, programStart, programEnd) }
        .map { response -> flattenProgramList(response) }

    /**
     * Program lists are concatenated in item order, and items whose list is null contribute
     * nothing. An Epg with no items yields an empty list.
     */
    private fun flattenProgramList(epg: Epg): List<Program> {
        val resultList = mutableListOf<Program>()
        epg.epgItems.forEach { item -> resultList += item.programList.orEmpty() }
        return resultList
    }

    fun getPrograms(channelId: String, time: Long, isDvr: Boolean): Single<List<Program>> {
        val date = DateTime(time)
        val programStart: Long
        val programEnd: Long

        // The DVR branch applies different start and end adjustments from the plain day window.
        // Both branches build the end bound from SportEventTimeUtils.endOfDay of the same date.
        if (isDvr) {
            programStart = date.Y().t(1).k()
            programEnd = SportEventTimeUtils.endOfDay(date).D(1).k()
        } else {
            programStart = date.Y().k()
            programEnd = SportEventTimeUtils.endOfDay(date).k()
        }

        Timber.tag("LIVE_SYNC").d("epg -> strategy: ${cacheStrategy.name}")

        // UPDATE_FIRST never reads the cache. CACHE_PREFER uses the cache only when
        // date.f(System.currentTimeMillis()) returns false.
        return when (cacheStrategy) {
            CacheStrategy.UPDATE_FIRST -> {
                fetchRemotePrograms(channelId, programStart.toString(), programEnd.toString())
            }

            CacheStrategy.CACHE_PREFER -> {
                if (date.f(System.currentTimeMillis())) {
                    Timber.tag("LIVE_SYNC").d("epg -> day requires to load fresh epg")
                    fetchRemotePrograms(channelId, programStart.toString(), programEnd.toString())
                } else {
                    Timber.tag("LIVE_SYNC").d("epg -> day allows to use cache")
                    getCachedOrRemotePrograms(channelId, programStart.toString(), programEnd.toString())
                }
            }
        }
    }

    enum class CacheStrategy {
        UPDATE_FIRST,
        CACHE_PREFER
    }
}
