/*
 * Fetches playback information for live channels, catch-up programmes, movies, episodes and
 * trailers from a remote service as RxJava Singles. There are two request families, V3 and the
 * older ones, and the public methods choose a private helper by asset type. The older movie and
 * episode helpers overwrite the returned assetId with the requested externalUid, while the V3
 * helpers return the service result unchanged. The two virtual-playback methods also check the
 * provider named in the response against the injected provider map.
 */
package com.ixdezo.android.data.feature.play

import api.PlaybackApi as PlayableInfoService
import com.ixdezo.android.domain.model.asset.Asset
import io.reactivex.schedulers.Schedulers
import com.ixdezo.android.domain.model.play.PlayableInfo
import app.playable.PlayableInfoRepository
import io.reactivex.Single

/**
 * The providers map is only read by key, to tell whether a provider is registered.
 */
class PlayableInfoRepositoryImpl(
    private val service: PlayableInfoService,
    private val providers: Map<String, Any>
) : PlayableInfoRepository {

    private fun hasProvider(providerName: String): Boolean {
        // A key mapped to null counts as unregistered, the same as a key that is absent.
        return providers[providerName] != null
    }

    private fun requestCatchupPlayableInfoV3(assetId: String, timestamp: Long): Single<PlayableInfo> {
        // The service takes the timestamp as a Double, so the Long is widened here, and values
        // beyond 2^53 lose precision.
        return service.requestCatchupPlayableInfoV3(assetId, timestamp.toDouble())
    }

    private fun requestEpisodePlayableInfoV3(externalUid: String, providerName: String): Single<PlayableInfo> {
        return service.requestEpisodePlayableInfoV3(externalUid, providerName)
    }

    private fun requestLivePlayableInfoV3(liveChannel: String): Single<PlayableInfo> {
        return service.requestLivePlayableInfoV3(liveChannel)
    }

    private fun requestLiveOrCatchupV3(liveChannel: String, timestamp: Long?): Single<PlayableInfo> {
        // Only a positive timestamp selects catch-up, with the channel id passed as the catch-up
        // assetId. Null, 0 or a negative value falls back to live, so timestamp 0 asks for live
        // playback of the channel.
        return if (timestamp != null && timestamp > 0) {
            requestCatchupPlayableInfoV3(liveChannel, timestamp)
        } else {
            requestLivePlayableInfoV3(liveChannel)
        }
    }

    private fun requestVodPlayableInfoV3(externalUid: String, time: Long?, providerName: String): Single<PlayableInfo> {
        return service.requestVodPlayableInfoV3(externalUid, time, providerName)
    }

    private fun requestCatchupPlayableInfo(assetId: String, timestamp: Long): Single<PlayableInfo> {
        return service.requestCatchupPlayableInfo(assetId, timestamp.toDouble())
    }

    private fun getEpisodePlayableInfo(externalUid: String, providerName: String): Single<PlayableInfo> {
        // The result's assetId is overwritten with the requested externalUid, whatever the service
        // put there.
        return service.requestEpisodePlayableInfo(externalUid, providerName).map { it.copy(assetId = externalUid) }
    }

    // No registered provider can serve the request, so it always ends in an error.
    private fun providerNotRegistered(externalId: String, providerName: String): Single<PlayableInfo> {
        return Single.error(IllegalStateException("Provider $providerName is not registered"))
    }

    private fun requestLivePlayableInfo(liveChannel: String): Single<PlayableInfo> {
        return service.requestLivePlayableInfo(liveChannel)
    }

    private fun requestLiveOrCatchup(liveChannel: String, timestamp: Long?): Single<PlayableInfo> {
        // Same rule as the V3 variant: a positive timestamp means catch-up and anything else means
        // live.
        return if (timestamp != null && timestamp > 0) {
            requestCatchupPlayableInfo(liveChannel, timestamp)
        } else {
            requestLivePlayableInfo(liveChannel)
        }
    }

    private fun getTrailerPlayableInfo(externalUid: String, pageIndex: Int): Single<PlayableInfo> {
        return service.requestTrailerPlayableInfo(externalUid, pageIndex)
    }

    private fun getVodPlayableInfo(externalUid: String, time: Long?, providerName: String): Single<PlayableInfo> {
        // As with episodes, assetId is set to the requested externalUid.
        return service.requestVodPlayableInfo(externalUid, time, providerName)
            .map { it.copy(assetId = externalUid) }
    }

    override fun getAnonymousVirtualPlayableInfo(
        externalUid: String,
        time: Long,
        providerName: String
    ): Single<PlayableInfo> {
        // Downstream work moves to the io scheduler, so the provider check runs off the calling
        // thread. A response without a provider name or external id passes through untouched. One
        // naming a provider missing from the providers map ends in an IllegalStateException, and
        // one naming a registered provider passes through.
        return requestVodPlayableInfoV3(externalUid, time, providerName)
            .observeOn(Schedulers.io())
            .flatMap { playableInfo ->
                val providerNameFromResponse = playableInfo.providerName
                val externalIdFromResponse = playableInfo.externalId

                if (providerNameFromResponse.isNullOrBlank() || externalIdFromResponse.isNullOrBlank()) {
                    Single.just(playableInfo)
                } else if (!hasProvider(providerNameFromResponse)) {
                    providerNotRegistered(externalIdFromResponse, providerNameFromResponse)
                        .flatMap { Single.just(it.copy(vtt = playableInfo.vtt)) }
                } else {
                    Single.just(playableInfo)
                }
            }
    }

    override fun getPlayableInfoV3(
        assetType: Asset.AssetType,
        externalUid: String,
        timestamp: Long?,
        pageIndex: Int,
        vodTime: Long?,
        providerName: String
    ): Single<PlayableInfo> {
        // Unsupported asset types throw at call time instead of returning a failed Single, so
        // callers must catch this synchronously. Only the argument matching the type is used:
        // timestamp for live channels, vodTime for movies and pageIndex for trailers.
        return when (assetType) {
            Asset.AssetType.LIVE_CHANNEL -> requestLiveOrCatchupV3(externalUid, timestamp)
            Asset.AssetType.MOVIE -> requestVodPlayableInfoV3(externalUid, vodTime, providerName)
            Asset.AssetType.EPISODE -> requestEpisodePlayableInfoV3(externalUid, providerName)
            // Trailers go through the non-V3 trailer request even here.
            Asset.AssetType.TRAILER -> getTrailerPlayableInfo(externalUid, pageIndex)
            else -> throw IllegalArgumentException("No Play query for $assetType!")
        }
    }

    override fun getVirtualPlayableInfo(
        externalUid: String,
        time: Long,
        providerName: String
    ): Single<PlayableInfo> {
        // This is the same provider check as the anonymous variant, but built on the older movie
        // request, so assetId already equals externalUid before the check.
        return getVodPlayableInfo(externalUid, time, providerName)
            .observeOn(Schedulers.io())
            .flatMap { playableInfo ->
                val providerNameFromResponse = playableInfo.providerName
                val externalIdFromResponse = playableInfo.externalId

                if (providerNameFromResponse.isNullOrBlank() || externalIdFromResponse.isNullOrBlank()) {
                    Single.just(playableInfo)
                } else if (!hasProvider(providerNameFromResponse)) {
                    providerNotRegistered(externalIdFromResponse, providerNameFromResponse)
                        .flatMap { Single.just(it.copy(vtt = playableInfo.vtt)) }
                } else {
                    Single.just(playableInfo)
                }
            }
    }

    override fun getPlayableInfo(
        assetType: Asset.AssetType,
        externalUid: String,
        timestamp: Long?,
        pageIndex: Int,
        vodTime: Long?,
        providerName: String
    ): Single<PlayableInfo> {
        // Unlike getPlayableInfoV3, movie and episode results come back with assetId set to
        // externalUid. Unsupported types also throw synchronously here.
        return when (assetType) {
            Asset.AssetType.LIVE_CHANNEL -> requestLiveOrCatchup(externalUid, timestamp)
            Asset.AssetType.MOVIE -> getVodPlayableInfo(externalUid, vodTime, providerName)
            Asset.AssetType.EPISODE -> getEpisodePlayableInfo(externalUid, providerName)
            Asset.AssetType.TRAILER -> getTrailerPlayableInfo(externalUid, pageIndex)
            else -> throw IllegalArgumentException("No Play query for $assetType!")
        }
    }
}
