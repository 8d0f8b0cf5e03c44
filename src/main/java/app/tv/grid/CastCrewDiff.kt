/*
 * Provides the DiffUtil callback for cast and crew previews, keyed on the crew id.
 */
package app.tv.grid

import androidx.recyclerview.widget.DiffUtil
import com.ixdezo.tv.ui.main.grid.adapters.preview.CastAndCrewGridPreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

object CastCrewDiff {
    fun createDiffCallback(): DiffUtil.ItemCallback<WidgetPreview> {
        return object : DiffUtil.ItemCallback<WidgetPreview>() {
            override fun areItemsTheSame(oldItem: WidgetPreview, newItem: WidgetPreview): Boolean {
                // Both items must be CastAndCrewGridPreview of exactly the same runtime class. Two
                // different subclasses with equal crew ids count as different items, and any other
                // preview type never matches.
                return oldItem is CastAndCrewGridPreview &&
                        newItem is CastAndCrewGridPreview &&
                        oldItem::class.java.name == newItem::class.java.name &&
                        oldItem.crew.id == newItem.crew.id
            }

            /**
             * Repeats the identity check, so an item with the same crew id is always judged
             * unchanged. It is not rebound even if other fields differ.
             */
            override fun areContentsTheSame(oldItem: WidgetPreview, newItem: WidgetPreview): Boolean {
                return oldItem is CastAndCrewGridPreview &&
                        newItem is CastAndCrewGridPreview &&
                        oldItem::class.java.name == newItem::class.java.name &&
                        oldItem.crew.id == newItem.crew.id
            }
        }
    }
}
