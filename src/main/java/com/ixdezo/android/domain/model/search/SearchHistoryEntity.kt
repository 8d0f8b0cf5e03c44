package com.ixdezo.android.domain.model.search

import androidx.room.Entity

/**
 * An asset the user opened from search; one row per asset and user.
 */
@Entity(tableName = "search_history", primaryKeys = ["uuid", "userId"])
data class SearchHistoryEntity(
    val uuid: String,
    val userId: String,
    val name: String,
    val purchased: Boolean,
    val type: String,
    val provider: String?,
    val imageUrl: String?,
    val timeAdded: Long = System.currentTimeMillis(),
)
