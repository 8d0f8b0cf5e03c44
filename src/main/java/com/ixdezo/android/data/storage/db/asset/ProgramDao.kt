package com.ixdezo.android.data.storage.db.asset

import com.ixdezo.android.domain.model.live.epg.Program

/** EPG programs of the channels. */
interface ProgramDao {
    fun insert(programs: List<Program>): List<Long>
    fun deletePrograms(channelId: String, from: Long, to: Long): Int
    fun deleteAll(): Int
}
