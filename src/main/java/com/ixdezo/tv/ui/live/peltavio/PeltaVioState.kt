/*
 * Snapshot of the current content group and filters; findSelectedFilter gives the first selected
 * one or null.
 */
package com.ixdezo.tv.ui.live.peltavio

import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.FilterBasePreview.FilterPreview

data class PeltaVioState(
    val currentContentGroupId: String?,
    val filters: List<FilterPreview>?,
) {
    fun findSelectedFilter() = filters?.firstOrNull { it.isSelected }
}
