/*
 * Forwards a playable-info error with the current channel's name, or an empty name when there is
 * no channel.
 */
package com.ixdezo.tv.ui.live.fragment

internal suspend fun LivePlaybackViewModel.reportPlayableInfoError(
    channelId: String,
    error: Throwable
) {
    val channelName = getCurrentChannel()?.name ?: ""
    handleUnpurchasedError(channelId, channelName, error)
}
