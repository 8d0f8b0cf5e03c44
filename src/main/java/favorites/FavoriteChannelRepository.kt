/*
 * Adds or removes one asset id from the favourites, each through a Single.
 */
package favorites

import io.reactivex.Single

/** The subscriber's favourite channels. */
interface FavoriteChannelRepository {
    fun addToFavorites(assetId: String): Single<Any>
    fun removeFromFavorites(assetId: String): Single<Any>
}
