/*
 * Builds the DiffUtil callback for promo zone previews. Both checks use equals, so any change
 * makes DiffUtil see a new item, which it removes and inserts rather than updating in place.
 */
package app.tv.grid

import androidx.recyclerview.widget.DiffUtil
import com.ixdezo.tv.ui.main.grid.adapters.items.PromoZonePreview

object PromoZonePreviewDiff {

    fun createDiffCallback(): DiffUtil.ItemCallback<PromoZonePreview> {
        return object : DiffUtil.ItemCallback<PromoZonePreview>() {
            override fun areItemsTheSame(oldItem: PromoZonePreview, newItem: PromoZonePreview): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: PromoZonePreview, newItem: PromoZonePreview): Boolean {
                return oldItem == newItem
            }
        }
    }
}
