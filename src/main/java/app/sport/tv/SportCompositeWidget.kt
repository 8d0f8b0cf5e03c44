/*
 * Sport screen widget built from the given item delegates.
 */
package app.sport.tv

import tv.oneplusone.core.ui.tv.recycler.widget.CompositeWidget
import widget.BaseItemDelegate

class SportCompositeWidget(
    items: List<BaseItemDelegate>
) : CompositeWidget(items)
