package com.ixdezo.android.data.storage.db.asset

import com.ixdezo.android.domain.model.asset.live.LiveChannel

/** Live channel rows as the EPG reads and updates them; a missing channel throws NoSuchElementException. */
interface LiveChannelDao {
    fun updateCurrentProgram(id: String, title: String?, finish: Long): Int
    fun getChannel(channelId: String): LiveChannel
    fun getChannelWithGroups(number: Int): ChannelWithGroups
}
