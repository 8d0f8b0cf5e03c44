package app.tv.composite

import tv.oneplusone.core.ui.tv.recycler.widget.CompositeWidget

/** Композитный виджет. */
class ItemListWidget(
    items: List<*>
) : CompositeWidget(items)
