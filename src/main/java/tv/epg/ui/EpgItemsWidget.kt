/*
 * Composite recycler widget built from the given EPG item delegates.
 */
package tv.epg.ui

import tv.oneplusone.core.ui.tv.recycler.widget.CompositeWidget
import widget.BaseItemDelegate

class EpgItemsWidget(
    items: List<BaseItemDelegate>
) : CompositeWidget(items)
