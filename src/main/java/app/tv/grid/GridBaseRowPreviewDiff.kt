/*
 * Builds the DiffUtil callback for grid row previews. A row keeps its identity through its rowId
 * and is rebound whenever equals reports any change in the preview.
 */
package app.tv.grid

import androidx.recyclerview.widget.DiffUtil
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview

object GridBaseRowPreviewDiff {

    fun createDiffCallback(): DiffUtil.ItemCallback<GridBaseRowPreview<*>> {
        return object : DiffUtil.ItemCallback<GridBaseRowPreview<*>>() {
            override fun areItemsTheSame(oldItem: GridBaseRowPreview<*>, newItem: GridBaseRowPreview<*>): Boolean {
                return oldItem.rowId == newItem.rowId
            }

            override fun areContentsTheSame(oldItem: GridBaseRowPreview<*>, newItem: GridBaseRowPreview<*>): Boolean {
                // Relies on the preview's equals, so every field it compares counts as content.
                return oldItem == newItem
            }
        }
    }
}
