package adapter

import items.SportEventItem

/** Told which event of the events list is selected. */
fun interface EventSelectionListener {
    fun onEventSelected(item: SportEventItem)
}
