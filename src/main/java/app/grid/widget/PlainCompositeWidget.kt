/*
 * A composite widget over the given item delegates, with no behaviour beyond its base class.
 */
package app.grid.widget

import widget.BaseItemDelegate
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.widget.CompositeWidget

class PlainCompositeWidget(items: List<BaseItemDelegate>) : CompositeWidget(items)
