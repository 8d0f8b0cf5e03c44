package com.commonWildfire.dto.assets.mapper

import app.mapper.SingleMapper
import com.commonWildfire.dto.assets.EventEpgProgramInfoResponse
import com.ixdezo.android.domain.model.asset.event.EventEpgProgramInfo
import com.ixdezo.android.domain.model.asset.live.ChannelType

/** The channel a sport event airs on, from the backend's form; missing names become empty. */
class EventChannelInfoResponseMapper : SingleMapper<EventEpgProgramInfoResponse, EventEpgProgramInfo> {
    override fun mapSingle(source: EventEpgProgramInfoResponse) =
        EventEpgProgramInfo(source.channelId.orEmpty(), source.channelName.orEmpty(), source.isCatchupEnabled)
}

/** A channel's kind as the backend names it; anything but "VIRTUAL" is a regular channel. */
fun String?.mapChannelType(): ChannelType =
    if (equals("VIRTUAL", ignoreCase = true)) ChannelType.VIRTUAL else ChannelType.REGULAR
