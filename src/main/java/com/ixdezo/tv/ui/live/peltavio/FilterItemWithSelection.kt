package com.ixdezo.tv.ui.live.peltavio

import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview

/** A filter of the events screen with whether it is the selected one: the filter preview itself. */
typealias FilterItemWithSelection = SportEventBasePreview.FilterBasePreview.FilterPreview
