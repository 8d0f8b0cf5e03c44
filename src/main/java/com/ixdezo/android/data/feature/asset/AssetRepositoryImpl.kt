/*
 * Serves assets from three sources: a remote API for fetches and for favorite, watch-list, like
 * and dislike requests; a local database of assets, channels and group rows; and a delegate
 * AssetRepository that handles selection, filtering, listeners and change streams. Fetched assets
 * are written to the database, channels and other assets in separate tables. Favorites and the
 * watch list are rows in the asset group table, keyed by the name of a ContentGroup.Type constant.
 * Local like and dislike flags change only through the mark and reset methods, not through the
 * remote like and dislike calls.
 */
package com.ixdezo.android.data.feature.asset

import timber.log.Timber
import io.reactivex.rxkotlin.addTo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import android.database.sqlite.SQLiteConstraintException
import assetapi.AssetRemoteApi
import assetevents.AssetFilter
import assetevents.AssetListener
import assetgroups.AssetGroupEntry
import com.brimetec.domain.asset.AssetRepository
import channels.Channel
import com.ixdezo.android.data.storage.db.asset.AssetsDb
import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.content.ContentGroup
import favorites.FavoriteChannelRepository
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleEmitter

class AssetRepositoryImpl(
    private val database: AssetsDb,
    private val remoteApi: AssetRemoteApi,
    private val delegate: AssetRepository,
    private val disposables: CompositeDisposable
) : AssetRepository, FavoriteChannelRepository {

    /**
     * Fire-and-forget: the work runs on the io scheduler, and its subscription is added to the
     * injected disposables, so disposing them cancels a pending clear.
     */
    override fun clearAll() {
        clearAllSingle()
            .subscribeOn(Schedulers.io())
            .P(
                { message -> Timber.d(message) },
                {
                    it.printStackTrace()
                    Timber.i(Unit.toString())
                }
            ).let { it.addTo(disposables) }
    }

    /**
     * The three deletes run in one transaction so they commit together. An exception thrown inside
     * Single.create is routed to the error callback.
     */
    private fun clearAllSingle(): Single<String> = Single.create { emitter ->
        database.runInTransaction { clearAllInTransaction(emitter) }
    }

    private fun clearAllInTransaction(emitter: SingleEmitter<String>) {
        val assetCount = database.assetDao().deleteAll()
        val channelCount = database.channelDao().deleteAll()
        val groupDeleted = database.assetGroupDao().deleteAll()
        // The template expects groups first, so groupDeleted leads even though it is deleted last;
        // for example, 3 groups, 10 assets and 2 channels give "Data cleared: all groups: 3,
        // assets: 10, channels: 2".
        emitter.onSuccess(
            TEMPLATE_ALL_GROUPS_CLEARED.format(
                groupDeleted,
                assetCount,
                channelCount
            )
        )
    }

    override fun getAsset(assetId: String, type: Asset.AssetType): Single<Asset> {
        return remoteApi.requestAsset(assetId, type)
            .r(::storeAsset)
    }

    private fun storeAsset(asset: Asset) {
        // A Channel goes only to the channel table and its watch-list flag is not checked. Any
        // other asset is added to the watch-list group only when isInWatchList is exactly true, so
        // null counts as false.
        if (asset is Channel) {
            database.channelDao().insert(asset)
        } else {
            database.assetDao().insert(asset)
            if (asset.isInWatchList == true) {
                addAssetToWatchList(asset.assetId)
            }
        }
    }

    override fun getAssetTrailerUrl(assetId: String): Single<Any> {
        return remoteApi.requestAssetTrailerUrl(assetId)
    }

    /**
     * Mirrors addToFavorites with the two boolean values swapped.
     */
    override fun removeFromFavorites(assetId: String): Single<Any> {
        Timber.d("Asset id=$assetId remove from favorites")
        return remoteApi.requestRemoveFromFavorites(assetId)
            .q { setFavorite(assetId, false) }
            .o { setFavorite(assetId, true) }
    }

    override fun addToWatchList(assetId: String): Single<Any> {
        Timber.d("addToWatchList($assetId")
        return remoteApi.requestAddToWatchList(assetId)
            .q { addAssetToWatchList(assetId) }
    }

    override fun removeFromWatchList(assetId: String): Single<Any> {
        Timber.d("REMOVED from watchlist($assetId)")
        return remoteApi.requestRemoveFromWatchList(assetId)
            .q { removeAssetFromWatchListGroup(assetId) }
    }

    override fun addToFavorites(assetId: String): Single<Any> {
        Timber.d("Asset id=$assetId add to favorites")
        // Marked locally on subscribe and reverted on error
        return remoteApi.requestAddToFavorites(assetId)
            .q { setFavorite(assetId, true) }
            .o { setFavorite(assetId, false) }
    }

    override fun likeAsset(assetId: String): Single<Any> {
        Timber.d("likeAsset($assetId")
        return remoteApi.requestLikeAsset(assetId, true)
    }

    override fun currentGroupId(): String {
        return delegate.currentGroupId()
    }

    override fun dislikeAsset(assetId: String): Single<Any> {
        Timber.d("dislikeAsset($assetId")
        return remoteApi.requestDislikeAsset(assetId, true)
    }

    override fun unDislikeAsset(assetId: String): Single<Any> {
        Timber.d("unDislikeAsset($assetId")
        return remoteApi.requestDislikeAsset(assetId, false)
    }

    override fun unlikeAsset(assetId: String): Single<Any> {
        Timber.d("unlikeAsset($assetId")
        return remoteApi.requestLikeAsset(assetId, false)
    }

    override fun applyFilter(filter: AssetFilter) {
        delegate.applyFilter(filter)
    }

    override fun addListener(listener: AssetListener) {
        delegate.addListener(listener)
    }

    override fun currentAssetId(): String {
        return delegate.currentAssetId()
    }

    override fun updateFavorite(assetId: String, isFavorite: Boolean) {
        delegate.updateFavorite(assetId, isFavorite)
    }

    override fun resetDislike(assetId: String, isFavorite: Boolean) {
        // The isFavorite parameter decides whether to set the liked flag; when it is true,
        // clearing the dislike and setting the like share one transaction so both commit together.
        if (!isFavorite) {
            database.assetDao().clearDisliked(assetId)
        } else {
            database.runInTransaction {
                database.assetDao().clearDisliked(assetId)
                database.assetDao().setLiked(assetId)
            }
        }
    }

    override fun markLiked(assetId: String) {
        database.assetDao().setLiked(assetId)
    }

    override fun markDisliked(assetId: String) {
        database.assetDao().setDisliked(assetId)
    }

    override fun resetLike(assetId: String, isFavorite: Boolean) {
        // Mirror of resetDislike: with isFavorite true, the like is cleared and the dislike set in
        // one transaction.
        if (!isFavorite) {
            database.assetDao().clearLiked(assetId)
        } else {
            database.runInTransaction {
                database.assetDao().clearLiked(assetId)
                database.assetDao().setDisliked(assetId)
            }
        }
    }

    override fun selectAsset(assetId: String) {
        delegate.selectAsset(assetId)
    }

    override fun observeChanges(): Flowable<Any> {
        return delegate.observeChanges()
    }

    // ------------------WATCH LIST------------------------
    private fun addAssetToGroup(assetId: String, groupName: String, onConflict: ((AssetGroupEntry) -> Int)?) {
        // Each new entry's timestamp comes from getGroupTimestamp, so entries added one after
        // another get strictly decreasing values.
        val groupEntry = AssetGroupEntry(groupName, assetId, getGroupTimestamp(groupName))

        val insertResult = try {
            database.assetGroupDao().insert(groupEntry).toInt()
        } catch (ex: SQLiteConstraintException) {
            // A constraint violation is handed to onConflict. With a null handler, as
            // addAssetToWatchList passes, the result is -1 and the log reports false instead of
            // the exception escaping.
            onConflict?.invoke(groupEntry) ?: -1
        }
        Timber.tag(ASSET_DB_TAG).d("add ($assetId) to $groupName. Result: ${insertResult > 0}")
    }

    // One less than the group's stored timestamp, or the current time when there is none
    private fun getGroupTimestamp(groupName: String): Long {
        val firstTimestamp = database.assetGroupDao().getFirstTimestamp(groupName)
        // For example, a stored first timestamp of 1000 gives 999, while 0 or a negative value
        // falls back to the current time.
        return if (firstTimestamp <= 0L) System.currentTimeMillis() else firstTimestamp - 1L
    }

    private fun addAssetToWatchList(assetId: String) {
        addAssetToGroup(assetId, ContentGroup.Type.WATCH_LIST.name, null)
    }

    private fun removeAssetFromGroup(assetId: String, groupName: String) {
        val resultOfRemoveFromGroup = database.assetGroupDao().delete(groupName, assetId)
        Timber.tag(ASSET_DB_TAG).d("remove ($assetId) from $groupName. Result: ${resultOfRemoveFromGroup > 0}")
    }

    fun removeAssetFromWatchListGroup(assetId: String) {
        removeAssetFromGroup(assetId, ContentGroup.Type.WATCH_LIST.name)
    }
    // ------------------WATCH LIST-------------------------

    // ------------------FAVORITES--------------------------
    private fun setFavorite(assetId: String, favorite: Boolean) {
        val favoritesGroupName = ContentGroup.Type.FAVORITES.name
        when (favorite) {
            // The channel flag and the group row are written in one transaction. Because the
            // constraint exception is caught inside the block, the block does not throw and the
            // flag change still commits.
            true -> database.runInTransaction {
                database.channelDao().setFavorite(assetId, true)

                val timestamp = getGroupTimestamp(favoritesGroupName)
                // Like addAssetToGroup, a constraint violation from this insert is caught, so an
                // existing group row is kept.
                try {
                    database.assetGroupDao().insert(AssetGroupEntry(favoritesGroupName, assetId, timestamp))
                } catch (ex: SQLiteConstraintException) {
                    Timber.tag(ASSET_DB_TAG).d("($assetId) already in $favoritesGroupName")
                }
            }
            else -> {
                // Clearing the flag and deleting the group row share one transaction so both
                // commit together.
                database.runInTransaction {
                    database.channelDao().setFavorite(assetId, false)
                    database.assetGroupDao().delete(favoritesGroupName, assetId)
                }
            }
        }
    }
    // ------------------FAVORITES---------------------------

    companion object {
        private const val TEMPLATE_ALL_GROUPS_CLEARED = "Data cleared: all groups: %d, assets: %d, channels: %d"
        private const val ASSET_DB_TAG = "ASSET_DB"
    }
}
