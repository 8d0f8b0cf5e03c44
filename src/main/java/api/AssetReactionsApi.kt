/*
 * Declares the per-asset reaction requests. Each takes an asset id and returns a Single<Boolean>.
 */
package api

import io.reactivex.Single

/** The asset reactions API: likes, favourites, watchlist and recommending. */
interface AssetReactionsApi {
    /**
     * Like and dislike both take a rating flag besides the asset id.
     */
    fun requestLikeAsset(assetId: String, rating: Boolean): Single<Boolean>
    fun requestDislikeAsset(assetId: String, rating: Boolean): Single<Boolean>
    fun requestAddToFavorites(assetId: String): Single<Boolean>
    fun requestRemoveFromFavorites(assetId: String): Single<Boolean>
    fun requestAddToWatchList(assetId: String): Single<Boolean>
    fun requestRemoveFromWatchList(assetId: String): Single<Boolean>
    fun recommendAsset(assetId: String): Single<Boolean>
    fun doNotRecommendAsset(assetId: String): Single<Boolean>
}
