package app.tv.grid

import androidx.recyclerview.widget.DiffUtil
import com.ixdezo.tv.ui.main.grid.model.uiModels.SeasonGridPreview

/**
 * Builds the DiffUtil item callback that SeasonListAdapter hands to its base adapter.
 */
object SeasonGridPreviewDiff {

    fun createDiffCallback(): DiffUtil.ItemCallback<SeasonGridPreview> {
        return object : DiffUtil.ItemCallback<SeasonGridPreview>() {
            /**
             * Two previews count as the same item when their seasonNumbers match; content
             * equality then rests only on isSelected.
             */
            override fun areItemsTheSame(oldItem: SeasonGridPreview, newItem: SeasonGridPreview): Boolean {
                return oldItem.seasonNumber == newItem.seasonNumber
            }

            override fun areContentsTheSame(oldItem: SeasonGridPreview, newItem: SeasonGridPreview): Boolean {
                return oldItem.isSelected == newItem.isSelected
            }
        }
    }
}
