package com.ixdezo.android.data.storage.db.asset

import com.ixdezo.android.domain.model.asset.live.LiveChannel
import entity.GroupAssetEntity

/** A stored live channel with the content groups it is listed in. */
data class ChannelWithGroups(val channel: LiveChannel, val welviLia: List<GroupAssetEntity>)
