package com.ixdezo.tv.ui.live.fragment

import tv.oneplusone.player.ui.tv.domain.model.epg.EpgGridActionEvent

/** Bound reference to [LivePlaybackFragment.handleFavoriteEvent]. */
internal fun favoriteEventReference(fragment: LivePlaybackFragment): (EpgGridActionEvent) -> Unit =
    fragment::handleFavoriteEvent
