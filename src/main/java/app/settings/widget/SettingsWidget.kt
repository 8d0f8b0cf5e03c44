package app.settings.widget

import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.widget.CompositeWidget

/**
 * Adds no behaviour of its own; holder creation, binding and view types all come from
 * CompositeWidget.
 */
class SettingsWidget(list: List<WidgetPreview>) : CompositeWidget(list)
