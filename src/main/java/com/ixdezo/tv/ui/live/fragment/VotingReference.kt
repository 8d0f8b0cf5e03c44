package com.ixdezo.tv.ui.live.fragment

import com.ixdezo.android.voting.model.CurrentVoting

/** Bound reference to [LivePlaybackFragment.handleVoting]. */
internal fun votingReference(fragment: LivePlaybackFragment): (CurrentVoting?) -> Unit =
    fragment::handleVoting
