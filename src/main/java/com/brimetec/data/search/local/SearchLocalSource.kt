/*
 * Forwards per-user search history reads and writes to the history database's DAO and returns its
 * results unchanged. Reads come as plain lists or as LiveData, each with or without a limit.
 */
package com.brimetec.data.search.local

import androidx.lifecycle.LiveData
import com.ixdezo.android.domain.model.search.SearchHistoryEntity
import timber.log.Timber

class SearchLocalSource(private val searchDb: SearchTvHistoryDB) {

    fun countEntities(userId: String): Int = searchDb.dao.getCount(userId)

    fun deleteOutdated(timeStamp: Long): Int = searchDb.dao.deleteOutdated(timeStamp)

    fun getHistory(userId: String, limit: Int): List<SearchHistoryEntity> = searchDb.dao.getHistory(userId, limit)

    fun observeHistory(userId: String, limit: Int): LiveData<List<SearchHistoryEntity>> =
        searchDb.dao.observeHistory(userId, limit)

    @Suppress("UNUSED")
    fun saveToHistory(entity: SearchHistoryEntity): Long {
        // The DAO's insert result is returned; the log treats any value above zero as a successful
        // save.
        return searchDb.dao.insert(entity).also {
            Timber.tag("HISTORY")
                .d("Saved to history ${entity.name}, userId: ${entity.userId}. result => ${it > 0}")
        }
    }

    @Suppress("UNUSED")
    fun updateTimestamp(title: String, assetId: String, userId: String): Int {
        Timber.tag("HISTORY").d("$title already saved! Time stamp updated")
        // Refreshes the row matched by asset id and user id with the current wall-clock time in
        // milliseconds; the title is used only in the log.
        return searchDb.dao.updateTimestamp(System.currentTimeMillis(), assetId, userId)
    }

    fun getHistory(userId: String): List<SearchHistoryEntity> = searchDb.dao.getHistory(userId)

    fun observeHistory(userId: String): LiveData<List<SearchHistoryEntity>> =
        searchDb.dao.observeHistory(userId)
}
