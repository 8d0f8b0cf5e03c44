package widget.action

import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

/** Told when the user acts on (chooses) an item of a row. */
fun interface ActionHandler {
    fun notifyAction(item: WidgetPreview)

    /** The item's own view reported [source] (e.g. a button of the details' info row). */
    fun onActionSelected(item: WidgetPreview, source: widget.click.ClickSource) = notifyAction(item)
}
