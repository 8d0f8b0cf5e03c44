package com.commonWildfire.dto.live.mapper

import app.mapper.SingleMapper
import com.ixdezo.android.domain.model.live.epg.PlayType

/** What a programme plays, by the backend's name (any case); a recording (VIDEO) when unknown. */
class ProgramPlayTypeMapper : SingleMapper<String?, PlayType> {
    override fun mapSingle(source: String?): PlayType =
        PlayType.entries.firstOrNull { it.name.equals(source, ignoreCase = true) } ?: PlayType.VIDEO
}
