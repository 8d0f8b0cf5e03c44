/*
 * Resolves a PlayableInfo for either a whole live channel or one EPG program and returns it as a
 * NetworkResult. invoke picks the channel path or the program path from its isVirtual flag.
 * Separately, shouldUseVirtualStream picks which repository call each path makes: the anonymous
 * virtual call or the regular live-channel call. Each repository call reads the current playback
 * session id at the time it is made. The program path also stamps the elapsed time since the
 * program start onto the result.
 */
package com.ixdezo.tv.usecase

import com.brimetec.data.network.wildfire.utils.network.NetworkResult
import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.live.epg.Program
import com.ixdezo.android.domain.model.play.PlayableInfo
import app.playable.PlayableInfoRepository
import app.player.session.PlaybackSessionStore
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.coroutines.runForNetworkResult
import app.freeaccess.FeatureToggleManager
import app.firebase.time.ServerTimeOffset
import epg.catchup.CatchupStateResolver
import io.reactivex.Single
import kotlinx.coroutines.rx2.await

/**
 * Resolves the stream for a live channel or a single program. Failures of the awaited Single end
 * inside runForNetworkResult and are returned as a NetworkResult.
 */
class GetChannelStreamUseCase(
    private val playableInfoRepository: PlayableInfoRepository,
    private val playbackSessionStore: PlaybackSessionStore,
    private val featureProvider: FeatureToggleManager,
    private val userTypeProvider: UserTypeProvider
) {

    /**
     * With the default -1L, or a null that falls back to -1L, the virtual request gets no concrete
     * time. The regular request always passes a null position here, whatever this argument is.
     */
    private fun loadChannelStream(
        channelId: String,
        initialPlaybackPosition: Long? = -1L
    ): Single<PlayableInfo> {
        return when {
            shouldUseVirtualStream() -> playableInfoRepository.getAnonymousVirtualPlayableInfo(
                externalUid = channelId,
                time = initialPlaybackPosition ?: -1L,
                providerName = getPlaybackSessionId()
            )
            else -> playableInfoRepository.getPlayableInfo(
                Asset.AssetType.LIVE_CHANNEL, channelId, null, 0, null, getPlaybackSessionId()
            )
        }
    }

    /**
     * Read fresh on every request, so a session id that changed since the last call is the one
     * sent.
     */
    private fun getPlaybackSessionId(): String {
        return playbackSessionStore.sessionId
    }

    /**
     * The default position is the server-corrected current time, so a program request made without
     * a position asks for the stream at "now".
     */
    private suspend fun getPlayableInfo(
        channelId: String,
        epgItem: Program,
        initialPlaybackPosition: Long = ServerTimeOffset.now()
    ): Single<PlayableInfo> {
        val playbackSession = getPlaybackSessionId()

        // Both branches end in the same map step, so lastPositionSec is set no matter which
        // endpoint served the request.
        return if (shouldUseVirtualStream()) {
            playableInfoRepository.getAnonymousVirtualPlayableInfo(
                externalUid = channelId,
                time = initialPlaybackPosition,
                providerName = playbackSession
            ).map { setLastPosition(epgItem, it) }
        } else {
            playableInfoRepository.getPlayableInfo(
                Asset.AssetType.LIVE_CHANNEL, channelId, initialPlaybackPosition, 0, null, playbackSession
            ).map { setLastPosition(epgItem, it) }
        }
    }

    /**
     * Mutates and returns the same instance rather than a copy. For example, the value is set to
     * the seconds elapsed since item.start as computed by CatchupStateResolver.
     */
    private fun setLastPosition(item: Program, playableInfo: PlayableInfo): PlayableInfo {
        playableInfo.lastPositionSec = CatchupStateResolver.getElapsedSeconds(item.start)
        return playableInfo
    }

    /**
     * Both conditions must hold. An authenticated user always goes to the regular endpoint, even
     * when the feature is enabled.
     */
    private fun shouldUseVirtualStream(): Boolean {
        return featureProvider.isVirtualStreamEnabled() && userTypeProvider.isNotAuthenticated()
    }

    suspend operator fun invoke(
        assetId: String,
        isVirtual: Boolean,
        program: Program,
    ): NetworkResult<PlayableInfo> = runForNetworkResult {
        // When isVirtual is false, the program argument is ignored and the channel stream is
        // requested with the default position.
        val playableInfo = if (!isVirtual) {
            loadChannelStream(assetId)
        } else {
            getPlayableInfo(
                assetId,
                program,
            )
        }.await()
        NetworkResult.Success(playableInfo)
    }
}
