/*
 * Keeps search history per user in the local source and passes predictive search through to the
 * remote repository. Each read or write resolves the current user from the profile, and anonymous
 * profiles count as having no user. A save that hits a constraint violation is treated as an
 * existing entry, so its timestamp is refreshed instead. Other save failures are logged and
 * reported as false rather than as an error.
 */
package com.ixdezo.tv.ui.search.repository

import android.database.sqlite.SQLiteConstraintException
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.ixdezo.android.domain.model.search.SearchHistoryEntity
import com.ixdezo.tv.ui.search.model.SearchResult
import com.brimetec.data.search.local.SearchLocalSource
import profile.ProfileStorage
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource
import app.search.PredictiveSearchRepository
import timber.log.Timber
class SearchHistoryRepository(
    private val remoteSource: PredictiveSearchRepository,
    private val localSource: SearchLocalSource,
    private val profileStorage: ProfileStorage,
    private val mapper: SearchHistoryMapper
) : SearchRepository {

    /**
     * Returns null when the profile is anonymous or has an empty user name.
     */
    private fun currentUserName(): String? =
        profileStorage.userName.takeUnless { profileStorage.isAnonymous || it.isEmpty() }

    private fun mapHistoryList(historyEntities: List<SearchHistoryEntity>): List<SearchResult> =
        mapper.mapList(historyEntities)

    /**
     * With no user, the count is 0 rather than an error, and the local source is not queried.
     */
    private fun emitHistoryCount(emitter: SingleEmitter<Int>) {
        val user = currentUserName()
        if (user != null) {
            val count = localSource.countEntities(user)
            emitter.onSuccess(count)
        } else {
            emitter.onSuccess(0)
        }
    }

    // A limit of -1 loads the whole history; "-1" stands in for a missing user
    private fun emitHistory(limit: Int, emitter: SingleEmitter<List<SearchResult>>) {
        val user = currentUserName() ?: "-1"
        val entities = if (limit == -1) {
            localSource.getHistory(user)
        } else {
            localSource.getHistory(user, limit)
        }
        emitter.onSuccess(entities.map { mapper.toSearchResult(it) })
    }

    private fun handleSaveError(user: String?, data: SearchResult, error: Throwable): SingleSource<Boolean> {
        // Only a constraint error for a known user refreshes the timestamp; the result is true if
        // at least one row was updated.
        if (error is SQLiteConstraintException && user != null) {
            return Single.just(localSource.updateTimestamp(data.title, data.assetId, user) > 0)
        }
        // Any other error is logged, including the missing-user error from saveHistoryEntry, and
        // the Single succeeds with false.
        Timber.tag("HISTORY").e(error)
        return Single.just(false)
    }

    private fun saveHistoryEntry(user: String?, data: SearchResult, emitter: SingleEmitter<Boolean>) {
        if (user == null) {
            emitter.onError(Throwable("Couldn't save to history ${data.title}, userId is empty"))
            return
        }
        val entity = mapper.toHistoryEntity(data, user)
        // Succeeds with true only when the insert reports a positive result.
        emitter.onSuccess(localSource.saveToHistory(entity) > 0)
    }

    override fun getSearchResultPage(result: SearchResult): Single<Boolean> {
        // The user is read once when this method is called, so the save and the fallback in
        // handleSaveError use the same value.
        val user = currentUserName()
        return Single.create<Boolean> { emitter ->
            saveHistoryEntry(user, result, emitter)
        }.onErrorResumeNext { error: Throwable -> handleSaveError(user, result, error) }
    }

    override fun getSearchHistoryPage(limit: Int): Single<List<SearchResult>> {
        return Single.create<List<SearchResult>> { emitter ->
            emitHistory(limit, emitter)
        }
    }

    override fun getSearchHistory(): Single<Int> =
        Single.create<Int> { emitter -> emitHistoryCount(emitter) }

    /**
     * The user is resolved once here, so a later profile change does not switch the LiveData to
     * another user. Each emitted list is mapped through the mapper.
     */
    override fun observeSearchCount(limit: Int): LiveData<List<SearchResult>> {
        val user = currentUserName() ?: "-1"
        val source = if (limit == -1) localSource.observeHistory(user) else localSource.observeHistory(user, limit)
        return source.map { mapHistoryList(it) }
    }

    override fun predictiveSearch(query: String, offset: Int, adult: Boolean): Single<List<SearchResult>> =
        remoteSource.searchPredictions(query, offset, adult)

    companion object
}
