/*
 * Converts one guide programme entity into the domain programme. EpgResponseMapper builds this
 * mapper around its play type mapper and applies it to each programme of a day.
 */
package com.commonWildfire.dto.live.mapper

import app.mapper.SingleMapper
import com.commonWildfire.dto.live.ProgramEntity
import com.ixdezo.android.domain.model.live.epg.Program
import com.ixdezo.android.domain.model.live.epg.ProgramId

/** A guide programme, keyed by its id and start time. */
class ProgramResponseMapper(private val programPlayTypeMapper: ProgramPlayTypeMapper) : SingleMapper<ProgramEntity, Program> {
    /**
     * Start and end times pass through unchanged. A null id becomes "" in the key, so two
     * programmes without an id are told apart only by their start time.
     */
    override fun mapSingle(source: ProgramEntity): Program = Program(
        id = ProgramId(source.id.orEmpty(), source.startTime),
        start = source.startTime,
        finish = source.endTime,
        title = source.name,
        description = source.description,
        assetId = source.channelId,
        type = programPlayTypeMapper.mapSingle(source.playType),
    )
}
