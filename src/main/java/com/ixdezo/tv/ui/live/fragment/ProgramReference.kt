package com.ixdezo.tv.ui.live.fragment

import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel

/** Bound reference to [LivePlaybackFragment.handleProgram]. */
internal fun programReference(fragment: LivePlaybackFragment): (ProgramUiModel?) -> Unit =
    fragment::handleProgram
