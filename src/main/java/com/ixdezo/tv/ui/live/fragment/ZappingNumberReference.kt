package com.ixdezo.tv.ui.live.fragment

/** Bound reference to [LivePlaybackFragment.handleZappingNumber]. */
internal fun zappingNumberReference(fragment: LivePlaybackFragment): (Int?) -> Unit =
    fragment::handleZappingNumber
