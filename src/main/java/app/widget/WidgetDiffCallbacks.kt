/*
 * Supplies the DiffUtil item callback for WidgetPreview lists.
 */
package app.widget

import androidx.recyclerview.widget.DiffUtil
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

fun createDiffCallback() = object : DiffUtil.ItemCallback<WidgetPreview>() {
    // Contents always compare unequal, so every item matched as the same is treated as changed on
    // each list update.
    override fun areContentsTheSame(oldItem: WidgetPreview, newItem: WidgetPreview): Boolean = false

    override fun areItemsTheSame(oldItem: WidgetPreview, newItem: WidgetPreview): Boolean = oldItem.hashCode() == newItem.hashCode()
}
