package com.brimetec.domain.asset;

import com.brimetec.domain.network.model.wildfire.TvEpisode;
import com.brimetec.domain.network.model.wildfire.Vod;

import product.SuggestionStatus;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Implementations must also provide the suggestion storage methods inherited from
 * SuggestionInMemoryStorage, so asset lookups and suggestion state sit behind one interface.
 */
public interface AssetRepository extends SuggestionInMemoryStorage {
    Single<Vod> getAssetDetails(String controlId, String watchProfileId);

    Single<SuggestionStatus> checkSuggestionsForAsset(String vodId);

    Completable addToWatchList(String vodId);

    Completable removeFromWatchList(String vodId);

    Completable likeAsset(String vodId);

    Completable unlikeAsset(String vodId);

    Single<List<TvEpisode>> getTvShowSeason(String vodId, int chapterId, int limit, int offset);

    Single<Integer> getLastLocation(String vodId);

    Single<List<Vod>> getCrewRelatedAssets(String relatedId);
}
