package com.ixdezo.tv.ui.live.fragment

import live.ui.LiveChannelData

/** Bound reference to [LivePlaybackFragment.handleChannelData]. */
internal fun channelDataReference(fragment: LivePlaybackFragment): (LiveChannelData?) -> Unit =
    fragment::handleChannelData
