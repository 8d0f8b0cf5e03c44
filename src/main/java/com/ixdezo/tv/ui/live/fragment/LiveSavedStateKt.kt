/*
 * Extension functions that read live-player arguments from a SavedStateHandle under fixed private
 * keys, plus a rule deciding whether fast-forward is allowed for a program on a channel.
 */
package com.ixdezo.tv.ui.live.fragment

import androidx.lifecycle.SavedStateHandle
import com.ixdezo.android.domain.model.asset.live.LiveChannel
import com.ixdezo.tv.analytics.firebase.PlayEventOrigin
import com.ixdezo.tv.ui.live.control.isOnAir
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel

private const val LIVE_CHANNEL_ID = "live_channel_id"

private const val START_OVER_INITIAL = "start_over_initial"

private const val PLAYER_ORIGIN_ANALYTICS = "player_origin_analytics"

private const val CONTENT_GROUP_ID = "content_group_id"

private const val START_PAGE_KEY = "key_start_page"

fun SavedStateHandle.getLiveChannelId(): String {
    // The double-bang throws NullPointerException when no channel id was stored, so callers must
    // always supply this key.
    return get<String>(LIVE_CHANNEL_ID)!!
}

fun SavedStateHandle.isStartOverInitial(): Boolean {
    return get<Boolean>(START_OVER_INITIAL) ?: false
}

fun SavedStateHandle.getPlayerOriginAnalytics(): PlayEventOrigin? {
    return get<PlayEventOrigin>(PLAYER_ORIGIN_ANALYTICS)
}

fun SavedStateHandle.getContentGroupId(): String? {
    return get<String>(CONTENT_GROUP_ID)
}

fun SavedStateHandle.getStartPage(): Boolean? {
    return get<Boolean>(START_PAGE_KEY)
}

fun ProgramUiModel?.canFastForward(channel: LiveChannel?): Boolean {
    // A null program yields false here, so only a virtual channel enables fast-forward then; e.g.
    // an enabled, non-virtual channel whose program is on air returns false.
    val isProgramNotOnAir = this?.let { !it.isOnAir() } ?: false
    return channel?.isFastForwardEnabled == true && (channel.isVirtual || isProgramNotOnAir)
}
