package com.ixdezo.android.data.storage.db.asset

import com.ixdezo.android.domain.model.content.ContentGroup
import entity.GroupAssetEntity

/** Content groups of the areas, and which assets each holds. */
interface ContentGroupDao {
    /** Replaces groups with the same id; returns the row ids. */
    fun insert(groups: List<ContentGroup>): List<Long>
    fun getAssetCount(groupId: String): Int

    /** Replaces rows for the same group and asset; returns the row ids. */
    fun insertGroupAssets(entries: List<GroupAssetEntity>): List<Long>
}
