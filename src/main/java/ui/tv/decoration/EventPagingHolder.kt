package ui.tv.decoration

import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview

/** Told when the events list binds a row, so it can load the pages next to the bound rows. */
fun interface EventPagingHolder {
    fun onEventBound(item: SportEventBasePreview.EventsPeltaVioPreview, itemViewType: Int)
}
