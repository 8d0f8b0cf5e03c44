/*
 * Provides the DiffUtil callback for content group previews.
 */
package app.tv.grid

import androidx.recyclerview.widget.DiffUtil
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewWithId

object ContentGroupDiff {
    fun createDiffCallback(): DiffUtil.ItemCallback<WidgetPreviewWithId> {
        return object : DiffUtil.ItemCallback<WidgetPreviewWithId>() {
            override fun areItemsTheSame(oldItem: WidgetPreviewWithId, newItem: WidgetPreviewWithId): Boolean {
                // Items match by id. A matched pair is rebound only when the preview's own
                // equals() reports a difference.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: WidgetPreviewWithId, newItem: WidgetPreviewWithId): Boolean {
                return oldItem == newItem
            }
        }
    }
}
