/*
 * Groups the channel info, content group id and from/to bounds used to request programs.
 */
package com.ixdezo.tv.ui.live.epg.grid.programs

import tv.oneplusone.player.ui.tv.domain.model.live.ChannelAdditionalInfo

data class ProgramRequestData(
    val channelAdditionalInfo: ChannelAdditionalInfo,
    val contentGroupId: String,
    val from: Long,
    val to: Long
)
