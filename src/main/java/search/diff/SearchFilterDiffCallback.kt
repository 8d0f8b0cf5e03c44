package search.diff

import androidx.leanback.widget.DiffCallback
import com.ixdezo.tv.ui.search.model.SearchFilter

class SearchFilterDiffCallback : DiffCallback<SearchFilter>() {

    /**
     * Two categories are the same item when their types match. Any two non-category
     * filters always count as the same item.
     */
    override fun areItemsTheSame(
        oldItem: SearchFilter,
        newItem: SearchFilter
    ): Boolean {
        return when {

            oldItem is SearchFilter.CategoryModel -> {
                if (newItem is SearchFilter.CategoryModel) oldItem.type == newItem.type else false
            }

            newItem is SearchFilter.CategoryModel -> false

            else -> true
        }
    }

    /**
     * Two categories have equal contents when their isSelected flags match.
     */
    override fun areContentsTheSame(
        oldItem: SearchFilter,
        newItem: SearchFilter
    ): Boolean {
        return when {

            oldItem is SearchFilter.CategoryModel -> {
                if (newItem is SearchFilter.CategoryModel) oldItem.isSelected == newItem.isSelected
                else false
            }

            newItem is SearchFilter.CategoryModel -> false

            else -> true
        }
    }
}
