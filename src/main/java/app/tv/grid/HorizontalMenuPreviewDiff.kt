/*
 * Builds the DiffUtil callback for horizontal menu previews. Identity requires the same runtime
 * class, the same id and, for sort and quick filter previews, the same selection. Content equality
 * compares only menuItemInfo.
 */
package app.tv.grid

import androidx.recyclerview.widget.DiffUtil
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuPreview
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuPreview.ContentPreview.FilterSortPreview
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuPreview.ContentPreview.QuickFilterPreview

object HorizontalMenuPreviewDiff {

    fun createDiffCallback(): DiffUtil.ItemCallback<HorizontalMenuPreview> {
        return object : DiffUtil.ItemCallback<HorizontalMenuPreview>() {
            override fun areItemsTheSame(oldItem: HorizontalMenuPreview, newItem: HorizontalMenuPreview): Boolean {
                // Comparing class names keeps two different preview subclasses that share an id
                // from matching.
                val sameClass = oldItem::class.java.name == newItem::class.java.name
                val isSameItem = oldItem.id == newItem.id
                // A changed sorting or quick filter selection makes DiffUtil treat the entry as a
                // new item, removing and inserting it instead of rebinding it in place. Other
                // preview types skip this check.
                val isSameSort = when {
                    oldItem is FilterSortPreview && newItem is FilterSortPreview ->
                        oldItem.selectedSorting?.id == newItem.selectedSorting?.id
                    oldItem is QuickFilterPreview && newItem is QuickFilterPreview ->
                        oldItem.selected == newItem.selected
                    else -> true
                }
                return sameClass && isSameItem && isSameSort
            }

            override fun areContentsTheSame(oldItem: HorizontalMenuPreview, newItem: HorizontalMenuPreview): Boolean {
                val sameClass = oldItem::class.java.name == newItem::class.java.name
                // Fields outside menuItemInfo do not trigger a rebind once the items match.
                val isSameScheme = oldItem.menuItemInfo == newItem.menuItemInfo
                return sameClass && isSameScheme
            }
        }
    }
}
