package app.tv.composite

import widget.BaseItemDelegate
import tv.oneplusone.core.ui.tv.recycler.widget.CompositeWidget

/** Композитный виджет. */
class ItemListWidget(
    items: List<BaseItemDelegate>
) : CompositeWidget(items)
