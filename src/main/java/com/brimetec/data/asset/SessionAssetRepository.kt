package com.brimetec.data.asset

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.brimetec.data.network.wildfire.WildfireNetworkService
import com.brimetec.domain.asset.AssetRepository
import com.brimetec.domain.model.SuggestionData
import com.brimetec.data.network.wildfire.WFSession
import com.commonWildfire.dto.assets.TvEpisode
import com.commonWildfire.dto.assets.Vod
import com.ixdezo.android.data.storage.db.asset.AssetsDb
import com.ixdezo.android.domain.model.menu.service.SuggestedOrders
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * The asset repository: reactions, favourites and the watch list through the Wildfire service, the
 * reaction flags in AssetsDb, the last suggestion in memory for the session; the details, seasons,
 * last location and crew reads through the session's asset calls.
 */
class SessionAssetRepository(
    private val db: AssetsDb,
    private val service: WildfireNetworkService,
    private val session: WFSession
) : AssetRepository {
    private val suggestion = MutableLiveData<SuggestionData>()

    /**
     * type: the asset's kind as the details request names it ("vod", "tvshow"...); an asset that is no VOD fails.
     * The call runs on io, so that a delayed subscription's timer thread never runs (and, disposing its timer, interrupts) it.
     */
    override fun getAssetDetails(assetId: String, type: String): Single<Vod> = session.getAsset(assetId, type).subscribeOn(Schedulers.io()).map { it as Vod }

    /** The callers pass the season's number, then the first episode's offset and the page size. */
    override fun getTvShowSeason(vodId: String, season: Int, offset: Int, limit: Int): Single<List<TvEpisode>> =
        session.fetchTvShowSeason(vodId, offset, limit, season).map { it.orEmpty() }
    override fun getLastLocation(vodId: String): Single<Int> = session.getLastLocation(vodId)
    override fun getCrewRelatedAssets(relatedId: String): Single<List<Vod>> = session.requestCrewRelatedAssets(relatedId)

    override fun checkSuggestionsForAsset(vodId: String): Single<SuggestedOrders> = service.checkSuggestionForAsset(vodId)
    override fun addToWatchList(vodId: String): Completable = service.requestAddToWatchList(vodId).ignoreElement()
    override fun removeFromWatchList(vodId: String): Completable = service.requestRemoveFromWatchList(vodId).ignoreElement()
    override fun addToFavorite(channelId: String): Single<Boolean> = service.requestAddToFavorites(channelId)
    override fun removeFromFavorite(channelId: String): Single<Boolean> = service.requestRemoveFromFavorites(channelId)

    override fun likeAsset(vodId: String): Single<Boolean> = service.requestLikeAsset(vodId, true)
    override fun dislikeAsset(vodId: String): Single<Boolean> = service.requestDislikeAsset(vodId, true)
    override fun revokeLike(vodId: String): Single<Boolean> = service.requestLikeAsset(vodId, false)
    override fun revokeDislike(vodId: String): Single<Boolean> = service.requestDislikeAsset(vodId, false)
    override fun unlikeAsset(vodId: String): Completable = revokeLike(vodId).ignoreElement()

    /** revoked: the opposite reaction was withdrawn on the way, so its flag is cleared too. */
    override fun saveLike(vodId: String, revoked: Boolean) {
        db.assetDao().setLiked(vodId); if (revoked) db.assetDao().clearDisliked(vodId)
    }
    override fun saveDislike(vodId: String, revoked: Boolean) {
        db.assetDao().setDisliked(vodId); if (revoked) db.assetDao().clearLiked(vodId)
    }
    override fun removeLike(vodId: String) { db.assetDao().clearLiked(vodId) }
    override fun removeDislike(vodId: String) { db.assetDao().clearDisliked(vodId) }

    override fun clearCache() { db.assetDao().deleteAll() }

    override fun saveSuggestion(suggestionData: SuggestionData) = suggestion.postValue(suggestionData)
    override fun getSuggestionLiveData(): LiveData<*> = suggestion
}
