/*
 * Declares asset operations as RxJava streams: details, suggestions, watch list, likes and
 * dislikes, channel favorites, season episodes, last location and crew-related titles. It extends
 * SuggestionInMemoryStorage, so an implementation also keeps suggestion data for LiveData
 * observers. The void save, remove and clear methods are plain synchronous calls.
 */
package com.brimetec.domain.asset;

import com.commonWildfire.dto.assets.TvEpisode;
import com.commonWildfire.dto.assets.Vod;

import com.ixdezo.android.domain.model.menu.service.SuggestedOrders;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface AssetRepository extends SuggestionInMemoryStorage {
    Single<Vod> getAssetDetails(String assetId, String assetType);

    Single<SuggestedOrders> checkSuggestionsForAsset(String vodId);

    Completable addToWatchList(String vodId);

    Completable removeFromWatchList(String vodId);

    Single<Boolean> likeAsset(String vodId);

    Single<Boolean> dislikeAsset(String vodId);

    Single<Boolean> revokeLike(String vodId);

    Single<Boolean> revokeDislike(String vodId);

    void saveLike(String vodId, boolean revoked);

    void saveDislike(String vodId, boolean revoked);

    void removeLike(String vodId);

    void removeDislike(String vodId);

    Single<Boolean> addToFavorite(String channelId);

    Single<Boolean> removeFromFavorite(String channelId);

    void clearCache();

    Completable unlikeAsset(String vodId);

    /**
     * offset and limit page through the episodes of a single season.
     */
    Single<List<TvEpisode>> getTvShowSeason(String vodId, int season, int offset, int limit);

    Single<Integer> getLastLocation(String vodId);

    Single<List<Vod>> getCrewRelatedAssets(String relatedId);
}
