/*
 * Tests PlayableInfoRepositoryImpl against a hand-written PlaybackApi. Each request method records
 * a tag in calls and answers with a PlayableInfo carrying that tag as contentId, so a test sees
 * which endpoint the repository picked and with which arguments. Live channels, a movie and an
 * unsupported kind are checked.
 */
package com.ixdezo.android.data.feature.play

import api.PlaybackApi
import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.play.LastLocationPlayerStatus
import com.ixdezo.android.domain.model.play.PlayableInfo
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test

/** Streams are asked for by the asset's kind: catch-up only from a timestamp above 0, movies keep the id asked for. */
class PlayableInfoRepositoryImplTest {
    private val calls = mutableListOf<String>()
    /**
     * contentId carries the tag so it can be read back from the result; assetId is the id given,
     * null by default.
     */
    private fun answer(call: String, id: String? = null): Single<PlayableInfo> {
        calls += call
        return Single.just(PlayableInfo(contentId = call, assetId = id))
    }

    private val api = object : PlaybackApi {
        // The VOD tag includes the start position and token, and the answer's assetId is other. A
        // result id of m-7 therefore shows that the repository sets the id it was asked for.
        override fun requestVodPlayableInfo(assetId: String, startPosition: Long?, playbackToken: String?) = answer("vod:$startPosition:$playbackToken", "other")
        override fun requestVodPlayableInfoV3(assetId: String, startPosition: Long?, playbackToken: String?) = answer("vod3")
        override fun requestEpisodePlayableInfo(assetId: String, profileId: String?) = answer("episode")
        override fun requestEpisodePlayableInfoV3(assetId: String, profileId: String?) = answer("episode3")
        override fun requestLivePlayableInfo(assetId: String) = answer("live")
        override fun requestLivePlayableInfoV3(assetId: String) = answer("live3")
        // The catch-up tag holds the start time as a whole number, so 1700.0 becomes 1700.
        override fun requestCatchupPlayableInfo(programId: String, startTime: Double) = answer("catchup:${startTime.toLong()}")
        override fun requestCatchupPlayableInfoV3(programId: String, startTime: Double) = answer("catchup3")
        override fun requestTrailerPlayableInfo(assetId: String, durationSeconds: Int) = answer("trailer")
        // No test expects a trailer URL request; a call would throw.
        override fun requestAssetTrailerUrl(assetId: String) = throw UnsupportedOperationException()
        override fun postLastLocation(assetId: String, playerStatus: LastLocationPlayerStatus, playbackProgress: Int) = Single.just(true)
        override fun postLastLocationAnonymously(assetId: String, playerStatus: LastLocationPlayerStatus, playbackProgress: Int) = Single.just(true)
    }
    private val repository = PlayableInfoRepositoryImpl(api, emptyMap())

    @Test
    fun liveIsCatchUpOnlyFromAPositiveTimestamp() {
        // Timestamp 0 picks the live endpoint, 1700 the catch-up one, and the V3 call with null
        // the live3 one; calls keeps them in that order.
        repository.getPlayableInfo(Asset.AssetType.LIVE_CHANNEL, "ch-1", 0, 0, null, "").blockingGet()
        repository.getPlayableInfo(Asset.AssetType.LIVE_CHANNEL, "ch-1", 1700, 0, null, "").blockingGet()
        repository.getPlayableInfoV3(Asset.AssetType.LIVE_CHANNEL, "ch-1", null, 0, null, "").blockingGet()
        assertEquals(listOf("live", "catchup:1700", "live3"), calls)
    }

    @Test
    fun aMovieKeepsTheIdAskedForAndTheToken() {
        // Start position 95 and the token reach the VOD call, giving vod:95:token.
        val info = repository.getPlayableInfo(Asset.AssetType.MOVIE, "m-7", null, 0, 95, "token").blockingGet()
        assertEquals("m-7", info.assetId)
        assertEquals("vod:95:token", info.contentId)
    }

    /**
     * SPORT_EVENT has no endpoint here, and the exception comes from getPlayableInfo itself,
     * before any subscription, since no blockingGet follows.
     */
    @Test(expected = IllegalArgumentException::class)
    fun aKindWithNoStreamsIsRefused() {
        repository.getPlayableInfo(Asset.AssetType.SPORT_EVENT, "e-1", null, 0, null, "")
    }
}
