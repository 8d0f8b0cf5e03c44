package com.brimetec.data.search.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import com.ixdezo.android.domain.model.search.SearchHistoryEntity

/**
 * The search history of each user, newest first; SearchHistoryDao_Impl holds the queries.
 */
@Dao
interface SearchHistoryDao {
    fun getCount(userId: String): Int

    /** Deletes the entries added before the time stamp; returns how many. */
    fun deleteOutdated(timeStamp: Long): Int

    fun getHistory(userId: String, limit: Int): List<SearchHistoryEntity>

    fun getHistory(userId: String): List<SearchHistoryEntity>

    fun observeHistory(userId: String, limit: Int): LiveData<List<SearchHistoryEntity>>

    fun observeHistory(userId: String): LiveData<List<SearchHistoryEntity>>

    /** Fails with a constraint exception when the user already has the asset in the history. */
    fun insert(entity: SearchHistoryEntity): Long

    fun updateTimestamp(timeStamp: Long, assetId: String, userId: String): Int
}
