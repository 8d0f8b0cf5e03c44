package com.ixdezo.tv.ui.live.fragment

/** Bound reference to [LivePlaybackFragment.handleProgressState]. */
internal fun progressStateReference(fragment: LivePlaybackFragment): (Boolean) -> Unit =
    fragment::handleProgressState
