package app.sport.tv

import tv.oneplusone.core.ui.tv.recycler.widget.CompositeWidget
import widget.WidgetPreview

/**
 * Adds no behaviour to CompositeWidget.
 */
class SportCompositeWidget(
    items: List<WidgetPreview>
) : CompositeWidget(items)
