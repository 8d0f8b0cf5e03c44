package com.ixdezo.android.domain.model.asset.live

/** The channel with a given number, and the ids of every content group it is listed in. */
data class ChannelByNumber(val channel: LiveChannel, val contentGroupIds: List<String>)
