package com.ixdezo.tv.base.player

import com.commonWildfire.dto.assets.TvEpisode
import navigation.destination.ActionEvent

/** Events of the player's extra content: the next episode is there to be offered. */
sealed class PlayerContentEvent : ActionEvent {
    data class ShowNextEpisode(val episode: TvEpisode) : PlayerContentEvent()
}
