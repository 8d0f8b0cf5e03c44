package com.commonWildfire.dto.live

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * A programme of a channel's guide: its id and channel, start and end (ms), title and description,
 * the asset it plays (if any) and what it plays (VIDEO, LIVE, SILENCE, AD; a recording when not sent).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ProgramEntity(
    var id: String? = null,
    var channelId: String? = null,
    var startTime: Long = 0,
    var endTime: Long = 0,
    var name: String? = null,
    var description: String? = null,
    var assetId: String? = null,
    var playType: String? = null,
)

/** One day of a channel's guide: its programmes. */
@JsonIgnoreProperties(ignoreUnknown = true)
class EpgEntity(var programs: List<ProgramEntity>? = null)
