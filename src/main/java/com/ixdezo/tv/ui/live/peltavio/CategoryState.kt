package com.ixdezo.tv.ui.live.peltavio

import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview

/** What one content group of the events screen remembers: the event picked and the filter chosen. */
data class CategoryState(
    val eventPreview: SportEventBasePreview.EventsPeltaVioPreview? = null,
    val selectedFilter: SportEventBasePreview.FilterBasePreview.FilterPreview? = null,
)
