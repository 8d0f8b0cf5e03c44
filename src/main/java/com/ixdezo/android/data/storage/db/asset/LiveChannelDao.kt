package com.ixdezo.android.data.storage.db.asset

/** Live channel rows as the EPG updates them. */
interface LiveChannelDao {
    fun updateCurrentProgram(id: String, title: String?, finish: Long): Int
}
