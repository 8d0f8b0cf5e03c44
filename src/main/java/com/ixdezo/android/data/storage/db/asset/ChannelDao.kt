package com.ixdezo.android.data.storage.db.asset

import com.ixdezo.android.domain.model.asset.Asset

/** Stored channels: their favourite flag and the program on air. */
interface ChannelDao {
    fun insert(channel: Asset): Long
    fun deleteAll(): Int
    fun setFavorite(channelId: String, favorite: Boolean): Int
    fun updateCurrentProgram(channelId: String, title: String?, details: String?): Int
}
