/*
 * Serves asset actions by pairing remote API requests with writes to the local asset database, and
 * forwards every LocalCache member to the injected cache. Watch-list and favorites changes are
 * written locally when the returned Single is subscribed, before the request finishes, and
 * favorites are reverted if the request fails. Like and dislike calls only reach the API, while
 * the separate update methods change stored state. Group rows get their timestamp from
 * computeGroupTimestamp.
 */
package app.asset

import timber.log.Timber
import io.reactivex.rxkotlin.addTo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import android.database.sqlite.SQLiteConstraintException
import api.AssetApi
import cache.LocalCache
import com.ixdezo.android.data.storage.db.asset.AssetsDb
import com.ixdezo.android.domain.model.asset.AssetsWelviLia
import io.reactivex.Single
import com.brimetec.domain.asset.AssetRepository

/**
 * globalDisposable is used only by clearAllData, whose subscription is added to it so the
 * container's owner can dispose it.
 */
class AssetRepositoryImpl(
    private val assetsDb: AssetsDb,
    private val api: AssetApi,
    private val localCache: LocalCache,
    private val globalDisposable: CompositeDisposable
) : AssetRepository, LocalCache by localCache {
    override fun getAssetTrailerUrl(assetId: String): Single<String> {
        return api.requestAssetTrailerUrl(assetId)
    }

    /**
     * The local update runs once per subscription, before the request result arrives; no error
     * handler is attached, so a failed request leaves the local change in place.
     */
    override fun addToWatchList(assetId: String): Single<Optional<Unit>> {
        Timber.d("addToWatchList($assetId")
        return api.requestAddToWatchList(assetId)
            .doOnSubscribe {
                updateWatchList(assetId, true)
            }
    }

    override fun removeFromWatchList(assetId: String): Single<Optional<Unit>> {
        Timber.d("REMOVED from watchlist($assetId)")
        return api.requestRemoveFromWatchList(assetId)
            .doOnSubscribe {
                updateWatchList(assetId, false)
            }
    }

    /**
     * The like and dislike methods touch only the API; local state goes through updateLikeState
     * and updateDislikeState.
     */
    override fun likeAsset(assetId: String): Single<Optional<Unit>> {
        Timber.d("likeAsset($assetId")
        return api.requestLikeAsset(assetId, true)
    }

    override fun unlikeAsset(assetId: String): Single<Optional<Unit>> {
        Timber.d("unlikeAsset($assetId")
        return api.requestLikeAsset(assetId, like = false)
    }

    override fun dislikeAsset(assetId: String): Single<Optional<Unit>> {
        Timber.d("dislikeAsset($assetId")
        return api.requestDislikeAsset(assetId, dislike = true)
    }

    override fun unDislikeAsset(assetId: String): Single<Optional<Unit>> {
        Timber.d("unDislikeAsset($assetId")
        return api.requestDislikeAsset(assetId, dislike = false)
    }

    /**
     * The asset row update and the group membership change run as separate steps, outside a
     * transaction.
     */
    private fun updateWatchList(assetId: String, watchList: Boolean) {
        assetsDb.d().b(assetId, watchList)

        if (watchList) {
            addToWatchListLocal(assetId)
        } else {
            removeFromWatchListLocal(assetId)
        }
    }

    /**
     * Clearing makes one DAO call, while setting makes that same call plus a second one, wrapped
     * in a transaction so both commit or neither does; updateDislikeState follows the same shape.
     */
    override fun updateLikeState(assetId: String, like: Boolean) {
        val db = assetsDb.d()

        if (like.not()) {
            db.j(assetId)
            return
        }

        assetsDb.runInTransaction {
            db.j(assetId)
            db.d(assetId)
        }
    }

    override fun updateDislikeState(assetId: String, dislike: Boolean) {
        val db = assetsDb.d()

        if (dislike.not()) {
            db.e(assetId)
            return
        }

        assetsDb.runInTransaction {
            db.e(assetId)
            db.f(assetId)
        }
    }

    override fun deleteAssetLocal(assetId: String) {
        assetsDb.d().d(assetId)
    }

    override fun removeAssetRecord(assetId: String) {
        assetsDb.d().f(assetId)
    }

    /**
     * Runs prepareSingle on the io scheduler and logs the summary, or warns with the error.
     */
    override fun clearAllData() {
        (prepareSingle().subscribeOn(Schedulers.io())
                .subscribe(
                    { logDebugMessage(it) },
                    { logError(it) }
                )).addTo(globalDisposable)
    }

    /**
     * The favorite is written locally on subscribe and removed again if the request errors;
     * removeFromFavorites does the reverse.
     */
    override fun addToFavorites(assetId: String): Single<Optional<Unit>> {
        Timber.d("Asset id=$assetId add to favorites")

        return api.requestAddToFavorites(assetId)
            .doOnSubscribe {
                updateFavorites(assetId, true)
            }
            .doOnError {
                updateFavorites(assetId, false)
            }
    }

    override fun removeFromFavorites(assetId: String): Single<Optional<Unit>> {
        Timber.d("Asset id=$assetId remove from favorites")

        return api.requestRemoveFromFavorites(assetId)
            .doOnSubscribe {
                updateFavorites(assetId, false)
            }
            .doOnError {
                updateFavorites(assetId, true)
            }
    }

    /**
     * Each branch uses its own transaction, so the two writes in insertFavoriteLocal or
     * removeFavoriteLocal commit together.
     */
    private fun updateFavorites(assetId: String, favorite: Boolean) {
        when (favorite) {
            true -> {
                assetsDb.runInTransaction {
                    insertFavoriteLocal(assetId, "FAVORITES")
                }
            }

            false -> {
                assetsDb.runInTransaction {
                    removeFavoriteLocal(assetId, "FAVORITES")
                }
            }
        }
    }

    private fun addToWatchListLocal(assetId: String) {
        addAssetToGroup(assetId, "WATCH_LIST")
    }

    /**
     * Unlike addAssetToGroup, groupId is used as given with no realUuid lookup, and a constraint
     * failure in the insert is not caught here.
     */
    private fun insertFavoriteLocal(assetId: String, groupId: String) {
        assetsDb.g().b(assetId, true)
        assetsDb.e().l(
            AssetsWelviLia(
                groupId,
                assetId,
                computeGroupTimestamp(groupId)
            )
        )
    }

    private fun removeFavoriteLocal(assetId: String, groupId: String) {
        assetsDb.g().b(assetId, false)
        assetsDb.e().e(groupId, assetId)
    }

    /**
     * Resolves groupId to the stored group's realUuid and writes nothing if no group is found. On
     * SQLiteConstraintException the optional callback supplies the result, otherwise it is -1; the
     * watch-list caller passes no callback.
     */
    private fun addAssetToGroup(
        assetId: String,
        groupId: String,
        addToTransaction: ((group: AssetsWelviLia) -> Number)? = null
    ) {
        val group = assetsDb.e().k(groupId)?.realUuid

        group?.let {
            val assetsContentGroup = AssetsWelviLia(
                group,
                assetId,
                computeGroupTimestamp(group)
            )

            val result = try {
                assetsDb.e().l(assetsContentGroup).toInt()
            } catch (e: SQLiteConstraintException) {
                addToTransaction?.invoke(assetsContentGroup)?.toInt() ?: -1
            }

            Timber.tag("ASSET_DB").d(
                "add ($assetId) to $group. Result: ${result > 0}"
            )
        }
    }

    fun removeFromWatchListLocal(assetId: String) {
        removeAssetFromGroup(assetId, "WATCH_LIST")
    }

    private fun removeAssetFromGroup(assetId: String, groupId: String) {
        // Removal looks up realUuid, as adding does.
        val group = assetsDb.e().k(groupId)?.realUuid
        group?.let {
            val result = assetsDb.e().e(group, assetId)
            Timber.tag("ASSET_DB").d(
                "remove ($assetId) from $group. Result: ${result > 0}"
            )
        }
    }

    /**
     * Single.create runs five DAO calls in one transaction and emits a summary of their results;
     * an exception thrown inside goes to onError, which clearAllData logs.
     */
    private fun prepareSingle(): Single<String> {
        return Single.create { emitter ->
            assetsDb.runInTransaction {
                val assetCount = assetsDb.d().a()
                val channelsCount = assetsDb.g().a()
                val groupsCount = assetsDb.e().c()
                val specificGroups = assetsDb.e().j()
                val events = assetsDb.f().a()

                emitter.onSuccess(
                    "Data cleared: all specific groups: $specificGroups, groups: $groupsCount, assets: $assetCount, channels: $channelsCount events: $events" // ktlint-disable max-line-length
                )
            }
        }
    }

    /**
     * A stored value above zero yields that value minus one, e.g. 1000 gives 999; zero or a
     * negative value falls back to the current time in milliseconds.
     */
    private fun computeGroupTimestamp(group: String) =
        assetsDb.e().g(group).let { if (it <= 0) System.currentTimeMillis() else it - 1 }

    private fun logDebugMessage(it: String) {
        Timber.d(it)
    }

    private fun logError(it: Throwable) {
        Timber.w(it)
    }
}
