/*
 * Binds the entries of a horizontal filter menu, one item per content preview: a filter button, a
 * search button or a quick filter. Each bind picks a branch by preview subtype and sets the icon
 * and label in the inflated image-text layout. It then installs a focus listener that copies focus
 * into the selected state of the label and the root view. Holders are FilterMenuViewHolder
 * instances created here, and both the bind and focus code cast back to that type.
 */
package app.presenters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.ui.binding.ImageTextItemBinding
import com.ixdezo.android.domain.model.filter.QuickFilter
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuPreview
import com.ixdezo.tv.ui.presenters.FilterButton
import extensions.setVisible
import holders.FilterMenuViewHolder

class FilterMenuPresenter : Presenter() {

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        if(item !is HorizontalMenuPreview.ContentPreview) error("Incorrect item type GalleryCategoryPreview")
        // The cast only holds because onCreateViewHolder always returns a FilterMenuViewHolder.
        val holder = viewHolder as FilterMenuViewHolder
        when(item) {
            is HorizontalMenuPreview.ContentPreview.FilterPreview -> {
                bindFilterButton(holder, item.filterButton)
            }
            is HorizontalMenuPreview.ContentPreview.QuickFilterPreview -> {
                bindQuickFilter(holder, item.quickFilter)
            }
            is HorizontalMenuPreview.ContentPreview.SearchPreview -> {
                bindSearchButton(holder)
            }
        }
        // This listener is installed on every bind, and the new one replaces the previous listener
        // on the recycled view.
        holder.view.setOnFocusChangeListener { _, hasFocus -> applyFocusState(viewHolder, hasFocus) }
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        // The view is inflated without attaching it, since the grid adds the view to its parent
        // itself.
        val view = ImageTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FilterMenuViewHolder(view)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {
        return
    }

    private fun bindSearchButton(holder: FilterMenuViewHolder) {
        // Each branch sets icon visibility explicitly, because a recycled holder may have had its
        // icon hidden by an earlier quick filter.
        holder.binding.filterItemIcon.setVisible(true)
        holder.binding.filterItemIcon.setImageResource(R.drawable.ic_search)
        holder.binding.title.setText(R.string.search)
    }

    private fun bindFilterButton(
        holder: FilterMenuViewHolder,
        filterButton: FilterButton
    ) {
        holder.binding.filterItemIcon.setVisible(true)
        holder.binding.filterItemIcon.setImageResource(R.drawable.ic_sorting)
        holder.binding.title.setText(R.string.filter)
    }

    private fun bindQuickFilter(
        holder: FilterMenuViewHolder,
        filter: QuickFilter
    ) {
        holder.binding.filterItemIcon.setVisible(false)
        holder.binding.title.text = filter.displayName
    }

    private fun applyFocusState(viewHolder: Presenter.ViewHolder, hasFocus: Boolean) {
        (viewHolder as FilterMenuViewHolder).binding.run {
            title.isSelected = hasFocus
            root.isSelected = hasFocus
        }
    }
}
