package com.ixdezo.tv.ui.live.new_epg.tips

/** Remembers the EPG actions that retire their tips: details opened, favourites changed. */
interface EpgTipsProvider {
    fun setDetailsShown(shown: Boolean)
    fun setFavoritesChanged(changed: Boolean)
}
