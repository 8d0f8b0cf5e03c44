package com.ixdezo.tv.ui.live.fragment

import com.ixdezo.tv.base.event.AccountErrorPlayActionEvent

/** Bound reference to [LivePlaybackFragment.observeSuggestionEvent]. */
internal fun suggestionEventReference(
    fragment: LivePlaybackFragment
): (AccountErrorPlayActionEvent.SuggestionEvent) -> Unit =
    fragment::observeSuggestionEvent
