/*
 * Bundles a list of item delegates as a CompositeWidget, adding no behaviour of its own.
 */
package app.ui.lists

import widget.BaseItemDelegate
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.widget.CompositeWidget

class ListCompositeWidget(
    items: List<BaseItemDelegate>
) : CompositeWidget(items)
