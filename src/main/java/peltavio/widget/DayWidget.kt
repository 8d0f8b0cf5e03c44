package peltavio.widget

import tv.oneplusone.core.ui.tv.recycler.widget.CompositeWidget
import widget.BaseItemDelegate

/** The widget of the match centre's filter list: its rows come from the filter delegates. */
class DayWidget(items: List<BaseItemDelegate>) : CompositeWidget(items)
