package app.grid.widget

import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.widget.CompositeWidget

/**
 * Adds no behaviour. All binding comes from CompositeWidget.
 */
class TvCompositeWidgetD(items: List<WidgetPreview>) : CompositeWidget(items) {
}
