package com.brimetec.data.live

/** The live channels' content groups, over the area's live channel groups. */
class ChannelsContentGroupUseCase(private val contentGroupLiveChannelsUseCase: ContentGroupLiveChannelsUseCase)
