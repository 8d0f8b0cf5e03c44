package adapter

import items.SportEventItem
import listener.PreviewClickListener
import preview.ClickablePreview

/** What the events list reports to its presenter: an event row was selected (a click on one selects it). */
fun interface EventAdapterActions : PreviewClickListener {
    fun onItemSelected(item: SportEventItem)

    override fun onItemClick(item: ClickablePreview) {
        (item as? SportEventItem)?.let(::onItemSelected)
    }
}
