package app.tv.widget

import tv.oneplusone.core.ui.tv.recycler.widget.CompositeWidget
import widget.BaseItemDelegate

/** Widget of a row of event items (live or recorded): binding comes from its item delegates. */
class EventItemWidget(items: List<BaseItemDelegate>) : CompositeWidget(items)
