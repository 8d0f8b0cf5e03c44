/*
 * Presents search filters as clickable image-and-text items. Binding needs a FilterViewHolder and
 * a SearchFilter. It sends clicks to the FilterListener and sets both icon drawables. It then
 * shows either a CategoryModel's name and selection state or, for NoFilter, the shared "for all"
 * text with the icon visible and selection off. Focus changes are mirrored into the selected state
 * of the icon, warning icon and title. Unbinding removes only the click listener; the focus
 * listener is replaced on the next bind.
 */
package presenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.ui.binding.ImageTextItemBinding
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.search.model.SearchFilter
import filter.FilterViewHolder
import ui.util.ViewVisibilityUtils

class FilterPresenter(private val filterListener: FilterListener) : Presenter() {

    interface FilterListener {
        fun onFilterSelected(filter: SearchFilter)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        // Throws at once when the holder comes from another presenter.
        val holder = viewHolder as? FilterViewHolder ?: error("Check failed.")

        val searchFilter = if (item is SearchFilter) {
            item
        } else {
            throw IllegalStateException("This $item not supported. Please, use CategoryModel")
        }

        // The listener captures the bound item, so a click reports the filter from the last bind
        // of this holder.
        holder.binding.root.setOnClickListener { view ->
            onFilterClicked(this, item, view)
        }

        holder.binding.run {
            icon.setImageResource(R.drawable.ic_app_icon_selected)
            warningIcon.setImageResource(R.drawable.ic_app_icon_unselected)
        }

        searchFilter.run {
            // Each branch sets icon visibility, title and selection, so a recycled holder never
            // keeps the previous filter's values.
            when (this) {
                is SearchFilter.CategoryModel -> {
                    val model = this

                    holder.binding.run {
                        ViewVisibilityUtils.setVisible(icon, false)
                        title.text = model.name
                        root.isSelected = model.isSelected
                    }
                }

                is SearchFilter.NoFilter -> {
                    holder.binding.run {
                        ViewVisibilityUtils.setVisible(icon, true)
                        title.text = root.resources.getString(R.string.for_all_filter)
                        // NoFilter always binds as not selected, whatever was selected before.
                        root.isSelected = false
                    }
                }
            }
        }

        viewHolder.view.setOnFocusChangeListener { view, hasFocus ->
            onFilterFocusChanged(viewHolder, view, hasFocus)
        }
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        (viewHolder as? FilterViewHolder ?: error("Check failed."))
            .run {
                // The focus listener stays attached after unbind until the next bind replaces it.
                binding.root.setOnClickListener(null)
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup): FilterViewHolder {
        val binding = ImageTextItemBinding
            .inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

        return FilterViewHolder(binding)
    }

    private fun onFilterClicked(presenter: FilterPresenter, item: Any?, view: View) {
        // The cast holds because onBindViewHolder already rejected any item that is not a
        // SearchFilter.
        presenter.filterListener.onFilterSelected(item as SearchFilter)
    }

    private fun onFilterFocusChanged(viewHolder: Presenter.ViewHolder, view: View, hasFocus: Boolean) {
        // Gaining focus marks all three views selected and losing it clears all three.
        val holder = viewHolder as FilterViewHolder

        holder.binding.icon.isSelected = hasFocus
        holder.binding.warningIcon.isSelected = hasFocus
        holder.binding.title.isSelected = hasFocus
    }
}
