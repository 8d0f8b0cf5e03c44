/*
 * Builds the DiffUtil callback that decides when asset detail previews need rebinding. Every old
 * and new pair counts as the same item, so whether a row is rebound depends only on a comparison
 * of a few control-panel and location fields.
 */
package app.tv.grid

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.ixdezo.tv.ui.main.grid.model.uiModels.assetDetailsItem.AssetInfoItemPreview

object AssetDetailsDiff {

    fun createDiffCallback(): DiffUtil.ItemCallback<AssetInfoItemPreview> {
        return object : DiffUtil.ItemCallback<AssetInfoItemPreview>() {
            override fun areItemsTheSame(oldItem: AssetInfoItemPreview, newItem: AssetInfoItemPreview): Boolean {
                // Always true, so DiffUtil never sees a move, insert or removal by identity. Old
                // and new items are paired by order, and only content differences lead to a
                // change.
                return true
            }

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: AssetInfoItemPreview, newItem: AssetInfoItemPreview): Boolean {
                // Only these seven values are compared. A change anywhere else in the preview
                // leaves the row as it was bound.
                return oldItem.controlPanelData.isDisliked == newItem.controlPanelData.isDisliked &&
                        oldItem.controlPanelData.isLiked == newItem.controlPanelData.isLiked &&
                        oldItem.controlPanelData.isFavorite == newItem.controlPanelData.isFavorite &&
                        oldItem.controlPanelData.playAction.playButtonAction == newItem.controlPanelData.playAction.playButtonAction &&
                        oldItem.controlPanelData.playAction.progress == newItem.controlPanelData.playAction.progress &&
                        oldItem.additionalInfo.lastLocation == newItem.additionalInfo.lastLocation &&
                        oldItem.controlPanelData.notRecommended == newItem.controlPanelData.notRecommended
            }
        }
    }
}
