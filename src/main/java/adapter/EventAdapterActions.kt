package adapter

import items.SportEventItem

/** What the events list reports to its presenter: an event row was selected. */
fun interface EventAdapterActions {
    fun onItemSelected(item: SportEventItem)
}
