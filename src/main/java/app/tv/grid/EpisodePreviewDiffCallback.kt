/*
 * Supplies the DiffUtil item callback a list adapter uses to diff FentaRioBasePreview lists.
 * Identity and contents are checked separately, so a preview can be kept in place and rebound
 * rather than removed and inserted again.
 */
package app.tv.grid

import androidx.recyclerview.widget.DiffUtil
import com.ixdezo.tv.ui.main.grid.adapters.items.FentaRioBasePreview

object EpisodePreviewDiffCallback {
    fun createDiffCallback(): DiffUtil.ItemCallback<FentaRioBasePreview> {
        return object : DiffUtil.ItemCallback<FentaRioBasePreview>() {
            override fun areContentsTheSame(oldItem: FentaRioBasePreview, newItem: FentaRioBasePreview): Boolean {
                return contentsMatch(oldItem, newItem)
            }

            override fun areItemsTheSame(oldItem: FentaRioBasePreview, newItem: FentaRioBasePreview): Boolean {
                return itemsMatch(oldItem, newItem)
            }

            private fun itemsMatch(
                oldItem: FentaRioBasePreview,
                newItem: FentaRioBasePreview
            ): Boolean {
                // Two episodes are the same item when their ids match, whatever their selection
                // state and lastLocation; any other pair only when the previews are equal.
                return when {
                    oldItem is FentaRioBasePreview.EpisodePreview &&
                            newItem is FentaRioBasePreview.EpisodePreview -> {
                        oldItem.id == newItem.id
                    }
                    else -> oldItem == newItem
                }
            }

            private fun contentsMatch(
                oldItem: FentaRioBasePreview,
                newItem: FentaRioBasePreview
            ): Boolean {
                // Contents compare by full equality. So two episodes with id 7 but a different
                // selection state count as the same item with changed contents, and DiffUtil
                // reports a change at that position rather than a move.
                return oldItem == newItem
            }
        }
    }
}
