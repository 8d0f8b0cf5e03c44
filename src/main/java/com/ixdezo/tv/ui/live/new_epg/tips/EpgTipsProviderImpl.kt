package com.ixdezo.tv.ui.live.new_epg.tips

import com.ixdezo.tv.ui.live.epg.tips.EpgTipsState

/** Keeps the new EPG's tip actions in the EPG tip store: details opened is the programme action, favourites the channel one. */
class EpgTipsProviderImpl(private val tips: EpgTipsState) : EpgTipsProvider {
    override fun setDetailsShown(shown: Boolean) = tips.setEpgProgramActionDone(shown)

    override fun setFavoritesChanged(changed: Boolean) = tips.setChannelActionDone(changed)
}
