package app.widget

import androidx.recyclerview.widget.DiffUtil
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

fun createDiffCallback() = object : DiffUtil.ItemCallback<WidgetPreview>() {
    override fun a(oldItem: WidgetPreview, newItem: WidgetPreview): Boolean = false

    // Equal hash codes count as a match, even for distinct objects.
    override fun b(oldItem: WidgetPreview, newItem: WidgetPreview): Boolean = oldItem.hashCode() == newItem.hashCode()
}
