package com.ixdezo.android.data.storage.db.asset

import com.ixdezo.android.domain.model.asset.AssetsWelviLia

/** Which asset stands in which of the subscriber's groups (favourites, watch list), newest first. */
interface AssetGroupDao {
    /** Throws SQLiteConstraintException when the asset is already in the group. */
    fun insert(entry: AssetsWelviLia): Long
    fun delete(groupId: String, assetId: String): Int
    fun deleteAll(): Int

    /** The smallest timestamp in the group, 0 when it is empty. */
    fun getFirstTimestamp(groupId: String): Long
}
