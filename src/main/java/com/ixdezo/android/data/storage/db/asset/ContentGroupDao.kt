package com.ixdezo.android.data.storage.db.asset

import com.ixdezo.android.domain.model.content.ContentGroup

/** Content groups of the areas, and which assets each holds. */
interface ContentGroupDao {
    /** Replaces groups with the same id; returns the row ids. */
    fun insert(groups: List<ContentGroup>): List<Long>
    fun getAssetCount(groupId: String): Int
}
