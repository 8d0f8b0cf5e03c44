/*
 * Declares the Room database that stores search history entities at schema version 1, and exposes
 * their DAO.
 */
package com.brimetec.data.search.local

import androidx.room.Database
import androidx.room.RoomDatabase
import com.ixdezo.android.domain.model.search.SearchHistoryEntity

@Database(entities = [SearchHistoryEntity::class], version = 1)
abstract class SearchTvHistoryDB : RoomDatabase() {
    abstract val dao: SearchHistoryDao
}
