/*
 * Builds a Single of PlayableInfo from playback data, choosing the source by asset type. Live
 * channels and VODs are fetched from the repository, and trailers are wrapped locally from their
 * URL. Before choosing, loadPlayableInfo records the asset id and may seed a session id in
 * PlaybackSessionStore, and the stored session token is then sent with each repository request.
 * The resulting Single is subscribed on the IO scheduler, observed on the main thread and retried
 * through retryPolicy. On success it passes its heartbeat interval to LastLocationHandler.
 */
package com.ixdezo.tv.ui.vod

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.brimetec.domain.asset.AssetRepository
import com.ixdezo.android.domain.model.asset.Asset.AssetType
import com.ixdezo.android.domain.model.play.PlayableFile
import com.ixdezo.android.domain.model.play.PlayableInfo
import com.ixdezo.tv.player.lastlocation.LastLocationHandler
import com.ixdezo.tv.util.extension.isConnectionError
import app.freeaccess.FeatureToggleManager
import app.playable.PlayableInfoRepository
import io.reactivex.Single
import app.error2.ErrorHandler
import app.error2.RetryPolicy
import app.player.session.PlaybackSessionStore
import tv.oneplusone.player.ui.tv.domain.model.PlaybackData
import kotlin.time.Duration.Companion.seconds

class VodPlayableInfoLoader(
    private val playbackSessionStore: PlaybackSessionStore,
    private val playableInfoRepository: PlayableInfoRepository,
    private val assetRepository: AssetRepository,
    private val lastLocationHandler: LastLocationHandler,
    private val featureToggleManager: FeatureToggleManager
) {

    /**
     * Allows up to 3 retries with a backoff of 5 seconds, which inWholeMilliseconds turns into
     * 5000, and uses RetryErrorPredicate as its error check.
     */
    private val retryPolicy = RetryPolicy(
        maxRetry = 3,
        backoff = 5.seconds.inWholeMilliseconds,
        errorCheck = RetryErrorPredicate()
    )

    /**
     * Live playback requires liveAdditional. If it is missing, the error is delivered through the
     * returned Single.
     */
    private fun createLiveSource(data: PlaybackData): Single<PlayableInfo> {
        val liveAdditional = data.liveAdditional
            ?: return Single.error(IllegalStateException(MISSING_LIVE_ADDITIONAL_EXCEPTION_MESSAGE))
        // The live start time is used as the position, so it is sent as both timestamp and
        // vodTime.
        return requestPlayableInfo(AssetType.LIVE_CHANNEL, data, liveAdditional.startTime)
    }

    private fun createTrailerSource(data: PlaybackData): Single<PlayableInfo> {
        val trailerUrl = data.vodAdditional?.trailerUrl
        val playableFile = trailerUrl?.let(::PlayableFile)
        // No request is made here, and without a trailer URL the info has an empty file list.
        return Single.just(PlayableInfo(buildList { playableFile?.let(::add) }))
    }

    private fun createVodSource(data: PlaybackData, assetType: AssetType?): Single<PlayableInfo> {
        val provider = data.provider
        // VOD requests carry no position, and the VOD extras are applied to whatever the
        // repository returns.
        return requestPlayableInfo(assetType, data, null)
            .map { playableInfo ->
                applyVodAdditional(data, playableInfo)
            }
    }

    /**
     * When the data has no vodAdditional, heartBeatSeconds falls back to 0 and audioLocalizations
     * to null.
     */
    @Suppress("DEPRECATION")
    private fun applyVodAdditional(
        data: PlaybackData,
        playableInfo: PlayableInfo
    ) = playableInfo.copy(
        heartBeatSeconds = data.vodAdditional?.heartBeatSeconds ?: 0,
        audioLocalizations = data.vodAdditional?.audioLocalizations
    )

    /**
     * The feature toggle picks the V3 endpoint or the older one, and both get the same arguments:
     * a null type becomes NONE, the page is 0, and providerName is empty when no session token is
     * stored.
     */
    private fun requestPlayableInfo(
        assetType: AssetType?,
        data: PlaybackData,
        position: Long?
    ): Single<PlayableInfo> = if (featureToggleManager.isPlayableInfoV2Enabled()) {
        playableInfoRepository.getPlayableInfoV3(
            assetType = assetType ?: AssetType.NONE,
            externalUid = data.id,
            timestamp = position,
            pageIndex = 0,
            vodTime = position,
            providerName = getSessionToken().orEmpty()
        )
    } else {
        playableInfoRepository.getPlayableInfo(
            assetType = assetType ?: AssetType.NONE,
            externalUid = data.id,
            timestamp = position,
            pageIndex = 0,
            vodTime = position,
            providerName = getSessionToken().orEmpty()
        )
    }

    private fun getSessionToken() = playbackSessionStore.getSessionToken()
    fun saveSessionId(sessionId: String?) {
        playbackSessionStore.saveSessionId(sessionId)
    }

    private fun reportHeartBeat(playableInfo: PlayableInfo) {
        lastLocationHandler.setHeartBeatInterval(playableInfo.heartBeatSeconds)
    }

    fun loadPlayableInfo(
        firstPlaybackData: PlaybackData?,
        data: PlaybackData
    ): Single<PlayableInfo> {
        // This runs when the method is called, not when the Single is subscribed, and only for a
        // non-null firstPlaybackData.
        firstPlaybackData?.apply {
            playbackSessionStore.saveAssetId(parentAssetId ?: id)
            // A session id is seeded only when no token is stored: the selected audio id, else the
            // first audio localization's id, else null.
            if (getSessionToken() == null) {
                val sessionId = vodAdditional?.selectedAudioId
                    ?: vodAdditional?.audioLocalizations?.firstOrNull()?.id
                saveSessionId(sessionId)
            }
        }

        // Because doOnSuccess comes after observeOn, the heartbeat is reported on the main thread,
        // and retryWhen resubscribes the whole source chain above it.
        return when (data.assetType) {
            AssetType.LIVE_CHANNEL -> {
                createLiveSource(data)
            }
            AssetType.TRAILER -> {
                createTrailerSource(data)
            }
            else -> {
                createVodSource(data, data.assetType)
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen(retryPolicy)
            .doOnSuccess(::reportHeartBeat)
    }

    private class RetryErrorPredicate : ErrorHandler {
        /**
         * Only errors that isConnectionError accepts are reported as retryable.
         */
        override fun handleError(throwable: Throwable) = throwable.isConnectionError()
    }

    companion object {
        private const val MISSING_LIVE_ADDITIONAL_EXCEPTION_MESSAGE =
            "Live additional must be not null for catchup and start over"
    }
}
