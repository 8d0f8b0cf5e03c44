/*
 * Shows settings previews in a RecyclerView list, diffing updates off the main thread with
 * SettingsDiff's callback, and hands view-type choice, holder creation and binding to the
 * SettingsWidget.
 */
package app.settings.widget

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import viewholders.BaseSettingsViewHolder

class SettingsAdapter(
    private val widget: SettingsWidget
) : ListAdapter<Any, BaseSettingsViewHolder>(
    AsyncDifferConfig.Builder(
        SettingsDiff.createDiffCallback()
    ).build()
) {

    override fun onBindViewHolder(holder: BaseSettingsViewHolder, position: Int) {
        bindPreview(holder, position)
    }

    fun bindPreview(holder: BaseSettingsViewHolder, position: Int) {
        // The item is cast to WidgetPreview, so an item of any other type throws
        // ClassCastException.
        widget.bindHolder(holder, currentList[position] as WidgetPreview, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSettingsViewHolder {
        // Every holder the widget creates must be a BaseSettingsViewHolder, or this cast throws.
        return widget.createHolder(parent, viewType) as BaseSettingsViewHolder
    }

    override fun getItemViewType(position: Int): Int {
        return widget.getItemType(currentList[position] as WidgetPreview, position)
    }
}
