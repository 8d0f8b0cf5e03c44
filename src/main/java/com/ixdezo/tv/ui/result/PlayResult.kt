package com.ixdezo.tv.ui.result

import com.ixdezo.tv.base.event.PlayActionEvent
import tv.oneplusone.player.ui.tv.domain.model.PlaybackData

/** What the VOD player hands back when it closes: what played last, the action that ended it and what it began with. */
data class PlayResult(
    val playbackData: PlaybackData,
    val playActionEvent: PlayActionEvent?,
    val firstPlaybackData: PlaybackData?,
)
