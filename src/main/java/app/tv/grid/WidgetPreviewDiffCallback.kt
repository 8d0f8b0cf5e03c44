/*
 * Supplies the DiffUtil item callback for WidgetPreviewWithId lists. Previews with equal ids are
 * the same item, and equality decides whether that item changed. For example, two previews with id
 * 5 and different fields are kept in place and rebound, while different ids mean a removal plus an
 * insertion.
 */
package app.tv.grid

import androidx.recyclerview.widget.DiffUtil
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewWithId

object WidgetPreviewDiffCallback {
    fun create(): DiffUtil.ItemCallback<WidgetPreviewWithId> {
        return object : DiffUtil.ItemCallback<WidgetPreviewWithId>() {
            override fun areContentsTheSame(oldItem: WidgetPreviewWithId, newItem: WidgetPreviewWithId): Boolean {
                return contentsMatch(oldItem, newItem)
            }

            override fun areItemsTheSame(oldItem: WidgetPreviewWithId, newItem: WidgetPreviewWithId): Boolean {
                return itemsMatch(oldItem, newItem)
            }

            private fun itemsMatch(
                oldItem: WidgetPreviewWithId,
                newItem: WidgetPreviewWithId
            ): Boolean {
                return oldItem.id == newItem.id
            }

            private fun contentsMatch(
                oldItem: WidgetPreviewWithId,
                newItem: WidgetPreviewWithId
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
