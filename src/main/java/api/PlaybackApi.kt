/*
 * Declares the playback requests. Most content kinds have a plain call and a V3 call with
 * identical parameters, and each returns a PlayableInfo. The last-location posts report player
 * status and progress.
 */
package api

import com.ixdezo.android.domain.model.asset.Trailer
import com.ixdezo.android.domain.model.play.LastLocationPlayerStatus
import com.ixdezo.android.domain.model.play.PlayableInfo
import io.reactivex.Single

/** The playback API: what to play (VOD, episodes, live, catch-up, trailers) and where playback stopped. */
interface PlaybackApi {
    /**
     * startPosition and playbackToken are nullable, so either can be left out.
     */
    fun requestVodPlayableInfo(assetId: String, startPosition: Long?, playbackToken: String?): Single<PlayableInfo>
    fun requestVodPlayableInfoV3(assetId: String, startPosition: Long?, playbackToken: String?): Single<PlayableInfo>
    /**
     * profileId is nullable here and in the V3 variant.
     */
    fun requestEpisodePlayableInfo(assetId: String, profileId: String?): Single<PlayableInfo>
    fun requestEpisodePlayableInfoV3(assetId: String, profileId: String?): Single<PlayableInfo>
    fun requestLivePlayableInfo(assetId: String): Single<PlayableInfo>
    fun requestLivePlayableInfoV3(assetId: String): Single<PlayableInfo>
    /**
     * startTime is a Double here, while the other positions are a Long or an Int.
     */
    fun requestCatchupPlayableInfo(programId: String, startTime: Double): Single<PlayableInfo>
    fun requestCatchupPlayableInfoV3(programId: String, startTime: Double): Single<PlayableInfo>
    /**
     * Takes a duration in seconds, whereas requestAssetTrailerUrl takes only the asset id.
     */
    fun requestTrailerPlayableInfo(assetId: String, durationSeconds: Int): Single<PlayableInfo>
    fun requestAssetTrailerUrl(assetId: String): Single<Trailer>
    /**
     * Same parameters as the anonymous variant below. Callers choose between the two calls.
     */
    fun postLastLocation(assetId: String, playerStatus: LastLocationPlayerStatus, playbackProgress: Int): Single<Boolean>
    fun postLastLocationAnonymously(assetId: String, playerStatus: LastLocationPlayerStatus, playbackProgress: Int): Single<Boolean>
}
