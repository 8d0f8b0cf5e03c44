package com.ixdezo.android.data.storage.db.asset

import com.ixdezo.android.domain.model.asset.Asset

/** Stored assets and the subscriber's like/dislike marks on them. */
interface AssetDao {
    fun insert(asset: Asset): Long
    fun deleteAll(): Int
    fun setLiked(assetId: String): Int
    fun clearLiked(assetId: String): Int
    fun setDisliked(assetId: String): Int
    fun clearDisliked(assetId: String): Int
}
