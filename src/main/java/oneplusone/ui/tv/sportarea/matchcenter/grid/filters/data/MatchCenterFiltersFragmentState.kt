package oneplusone.ui.tv.sportarea.matchcenter.grid.filters.data

import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.FilterBasePreview.FilterPreview

/** The filter row of the events screen: loading, nothing to show, or its filters. */
sealed class MatchCenterFiltersFragmentState {
    data object Loading : MatchCenterFiltersFragmentState()

    data object Empty : MatchCenterFiltersFragmentState()

    /** The filters shown; [selected] is the one picked and [position] its place (0 when none). */
    data class Content(val filters: List<FilterPreview>) : MatchCenterFiltersFragmentState() {
        val selected: FilterPreview? get() = filters.firstOrNull { it.isSelected }
        val position: Int get() = filters.indexOfFirst { it.isSelected }.coerceAtLeast(0)
    }
}
