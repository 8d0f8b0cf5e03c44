package app.ui.lists

import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.widget.CompositeWidget

/**
 * Adds nothing to CompositeWidget; the item list is passed straight through.
 */
class ListCompositeWidget(
    items: List<WidgetPreview>
) : CompositeWidget(items)
