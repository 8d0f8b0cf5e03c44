/*
 * Composite widget built from a list of item delegates, which it passes straight to the base.
 */
package app.ui.widget

import widget.BaseItemDelegate
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.widget.CompositeWidget

class ItemsCompositeWidget(
    items: List<BaseItemDelegate>
): CompositeWidget(items)
