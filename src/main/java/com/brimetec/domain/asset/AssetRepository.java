package com.brimetec.domain.asset;

import com.brimetec.domain.network.model.wildfire.TvEpisode;
import com.brimetec.domain.network.model.wildfire.Vod;

import product.SuggestionStatus;

import java.util.List;

import so.a_2;
import so.v_2;

/**
 * Implementations must also provide the suggestion storage methods inherited from
 * SuggestionInMemoryStorage, so asset lookups and suggestion state sit behind one interface.
 */
public interface AssetRepository extends SuggestionInMemoryStorage {
    v_2<Vod> getAssetDetails(String controlId, String watchProfileId);

    v_2<SuggestionStatus> checkSuggestionsForAsset(String vodId);

    a_2 addToWatchList(String vodId);

    a_2 removeFromWatchList(String vodId);

    a_2 likeAsset(String vodId);

    a_2 unlikeAsset(String vodId);

    v_2<List<TvEpisode>> getTvShowSeason(String vodId, int chapterId, int limit, int offset);

    v_2<Integer> getLastLocation(String vodId);

    v_2<List<Vod>> getCrewRelatedAssets(String relatedId);
}
