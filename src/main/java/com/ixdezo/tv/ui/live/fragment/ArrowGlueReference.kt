package com.ixdezo.tv.ui.live.fragment

import tv.oneplusone.ui.tv.domain.models.player_arrow.ArrowGlueUIState

/** Bound reference to [LivePlaybackFragment.selectArrowGlue]. */
internal fun arrowGlueReference(fragment: LivePlaybackFragment): (ArrowGlueUIState) -> Unit =
    fragment::selectArrowGlue
