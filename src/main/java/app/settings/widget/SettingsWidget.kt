/*
 * Settings widget that creates and binds rows through the given item delegates.
 */
package app.settings.widget

import tv.oneplusone.core.ui.tv.recycler.widget.CompositeWidget
import widget.BaseItemDelegate

class SettingsWidget(delegates: List<BaseItemDelegate>) : CompositeWidget(delegates)
