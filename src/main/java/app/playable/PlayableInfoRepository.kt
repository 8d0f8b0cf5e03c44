package app.playable

import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.play.PlayableInfo
import io.reactivex.Single

/**
 * Where the streams of an asset come from: by its kind (live or catch-up from a timestamp above 0,
 * movie from a position, episode, trailer), through the plain or the V3 endpoint, and a virtual
 * channel's asset (as the signed-in or an anonymous viewer). providerName is the playback token.
 */
interface PlayableInfoRepository {
    fun getPlayableInfo(
        assetType: Asset.AssetType,
        externalUid: String,
        timestamp: Long?,
        pageIndex: Int,
        vodTime: Long?,
        providerName: String
    ): Single<PlayableInfo>

    fun getPlayableInfoV3(
        assetType: Asset.AssetType,
        externalUid: String,
        timestamp: Long?,
        pageIndex: Int,
        vodTime: Long?,
        providerName: String
    ): Single<PlayableInfo>

    fun getVirtualPlayableInfo(externalUid: String, time: Long, providerName: String): Single<PlayableInfo>

    fun getAnonymousVirtualPlayableInfo(externalUid: String, time: Long, providerName: String): Single<PlayableInfo>
}
