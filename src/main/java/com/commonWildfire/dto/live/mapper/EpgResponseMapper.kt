package com.commonWildfire.dto.live.mapper

import app.mapper.SingleMapper
import com.commonWildfire.dto.live.EpgEntity
import com.ixdezo.android.domain.model.live.epg.Epg

/** One day of a guide as an EPG item: its programmes in order of their start. */
class EpgResponseMapper(programPlayTypeMapper: ProgramPlayTypeMapper) : SingleMapper<EpgEntity, Epg.EpgItem> {
    private val programMapper = ProgramResponseMapper(programPlayTypeMapper)

    override fun mapSingle(source: EpgEntity): Epg.EpgItem =
        Epg.EpgItem(source.programs?.let(programMapper::mapList)?.sortedBy { it.start })
}
