/*
 * Carries the result of an initial events load: preview items, an optional focus target, an
 * optional preview to show, the table-view flag and filters with selection.
 */
package com.ixdezo.tv.ui.live.peltavio

import focus.FocusTarget
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview

data class FirstRequestResult(
    val items: List<SportEventBasePreview.EventsPeltaVioPreview>,
    val firstItemToFocus: FocusTarget?,
    val shouldShow: SportEventBasePreview.EventsPeltaVioPreview?,
    val isTableView: Boolean,
    val filters: List<FilterItemWithSelection>
)
