package com.ixdezo.tv.ui.live.epg.tips

/**
 * Holds the current tip as a TipBundle; null, the default, means there is no current tip.
 */
data class TipsViewState(
    val currentTip: TipBundle? = null
)
