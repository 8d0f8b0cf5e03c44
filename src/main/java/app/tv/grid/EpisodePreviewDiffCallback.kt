package app.tv.grid

import androidx.recyclerview.widget.DiffUtil
import com.ixdezo.tv.ui.main.grid.adapters.items.FentaRioBasePreview

object EpisodePreviewDiffCallback {
    fun createDiffCallback(): DiffUtil.ItemCallback<FentaRioBasePreview> {
        return object : DiffUtil.ItemCallback<FentaRioBasePreview>() {
            override fun areContentsTheSame(oldItem: FentaRioBasePreview, newItem: FentaRioBasePreview): Boolean {
                return itemsMatch(oldItem, newItem)
            }

            override fun areItemsTheSame(oldItem: FentaRioBasePreview, newItem: FentaRioBasePreview): Boolean {
                return contentsMatch(oldItem, newItem)
            }

            private fun itemsMatch(
                oldItem: FentaRioBasePreview,
                newItem: FentaRioBasePreview
            ): Boolean {
                // Any pair that is not two EpisodePreview instances never matches, even when both
                // are the same other subtype. Two episodes match only when their selection state
                // and lastLocation are both equal.
                return when {
                    oldItem is FentaRioBasePreview.EpisodePreview &&
                            newItem is FentaRioBasePreview.EpisodePreview -> {
                        oldItem.isSelected == newItem.isSelected &&
                                oldItem.lastLocation == newItem.lastLocation
                    }
                    else -> false
                }
            }

            private fun contentsMatch(
                oldItem: FentaRioBasePreview,
                newItem: FentaRioBasePreview
            ): Boolean {
                // Full equality of the previews, so any differing field counts as changed content.
                return oldItem == newItem
            }
        }
    }
}
