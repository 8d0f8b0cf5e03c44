/*
 * Groups item delegates into a CompositeWidget without adding any behaviour of its own.
 */
package app.ui.items

import widget.BaseItemDelegate
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.widget.CompositeWidget

class ItemsCompositeWidget(
    items: List<BaseItemDelegate>
) : CompositeWidget(items)
