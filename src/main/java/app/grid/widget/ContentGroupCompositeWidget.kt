/*
 * Composite widget for a list of item delegates, relying entirely on CompositeWidget.
 */
package app.grid.widget

import widget.BaseItemDelegate
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.widget.CompositeWidget

class ContentGroupCompositeWidget(items: List<BaseItemDelegate>) : CompositeWidget(items) {
}
