package tv.epg.ui

import tv.oneplusone.core.ui.tv.recycler.widget.CompositeWidget

/**
 * Groups EPG widgets of any item type into one composite widget.
 */
class EpgItemsWidget(
    items: List<EpgWidget<*>>
) : CompositeWidget(items)
