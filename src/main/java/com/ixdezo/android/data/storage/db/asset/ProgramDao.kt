package com.ixdezo.android.data.storage.db.asset

import com.ixdezo.android.domain.model.live.epg.Program
import com.ixdezo.android.domain.model.live.epg.ProgramId

/**
 * EPG programs of the channels. Ranges are epoch-ms strings and take the programs that overlap them;
 * a missing program throws NoSuchElementException.
 */
interface ProgramDao {
    fun insert(programs: List<Program>): List<Long>
    fun getProgram(id: ProgramId): Program
    fun getPrograms(channelId: String): List<Program>
    fun getProgramsInRange(channelId: String, from: String, to: String): List<Program>
    fun deletePrograms(channelId: String, from: String, to: String): Int
    fun deleteAll(): Int
}
