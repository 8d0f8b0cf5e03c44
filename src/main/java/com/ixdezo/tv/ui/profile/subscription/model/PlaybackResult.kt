package com.ixdezo.tv.ui.profile.subscription.model

import com.ixdezo.tv.base.event.PlayActionEvent
import tv.oneplusone.player.ui.tv.domain.model.PlaybackData

/**
 * What the player came back with: the asset played last, the action it asked for, and the asset
 * played before it when playback moved on to another one.
 */
data class PlaybackResult(
    val currentPlaybackData: PlaybackData,
    val playActionEvent: PlayActionEvent?,
    val previousPlaybackData: PlaybackData?,
) {
    val asset: PlaybackData get() = currentPlaybackData
    val playEvent: PlayActionEvent? get() = playActionEvent
    val secondAsset: PlaybackData? get() = previousPlaybackData?.takeUnless { it.id == currentPlaybackData.id }
}
