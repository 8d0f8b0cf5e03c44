package peltavio.adapter

import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.FilterBasePreview.FilterPreview

/** What the match centre's filter list reports to its host: a filter chosen, focused or bound. */
interface PeltaVioEventAdapterActions {

    fun onItemSelected(item: FilterPreview)

    fun onItemFocused(item: FilterPreview)

    /** A click chooses the filter. */
    fun onFilterClick(item: FilterPreview) = onItemSelected(item)

    fun onFilterItemBound(item: FilterPreview) {}
}
