/*
 * Gives the DiffUtil callback for settings lists: two items are the same entry when their runtime
 * class and id match, and unchanged only if icon, title, focus and selection match too.
 */
package app.settings.widget

import androidx.recyclerview.widget.DiffUtil
import tv.oneplusone.player.ui.tv.settings.ui.model.SettingsPreview

abstract class SettingsDiff {

    companion object {

        fun createDiffCallback() = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(old: Any, new: Any): Boolean {
                // Both items are cast to SettingsPreview, so a list holding another type throws
                // here.
                val oldItem = old as SettingsPreview
                val newItem = new as SettingsPreview
                return oldItem::class.java.name == newItem::class.java.name &&
                    newItem.id == oldItem.id
            }

            override fun areContentsTheSame(old: Any, new: Any): Boolean {
                val oldItem = old as SettingsPreview
                val newItem = new as SettingsPreview

                // A change in focus or selection alone counts as changed content, so that row is
                // rebound.
                return oldItem::class.java.name == newItem::class.java.name &&
                    newItem.id == oldItem.id &&
                    newItem.icon == oldItem.icon &&
                    newItem.title == oldItem.title &&
                    newItem.isFocused == oldItem.isFocused &&
                    newItem.isSelected == oldItem.isSelected
            }
        }
    }
}
