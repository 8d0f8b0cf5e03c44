package com.ixdezo.tv.ui.live.fragment

import navigation.destination.ActionEvent

/** Bound reference to [LivePlaybackFragment.handleAction]. */
internal fun actionReference(fragment: LivePlaybackFragment): (ActionEvent) -> Unit =
    fragment::handleAction
