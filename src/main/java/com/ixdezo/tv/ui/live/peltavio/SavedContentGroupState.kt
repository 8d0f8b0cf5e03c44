/*
 * Holds a content group's last selected event and filter previews; null means nothing was
 * selected.
 */
package com.ixdezo.tv.ui.live.peltavio

import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview

data class SavedContentGroupState(
    val lastSelectedItem: SportEventBasePreview.EventsPeltaVioPreview? = null,
    val lastSelectedFilter: SportEventBasePreview.FilterBasePreview.FilterPreview? = null,
)
