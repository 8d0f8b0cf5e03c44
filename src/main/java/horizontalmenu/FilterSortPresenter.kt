/*
 * Binds the sort entry of the horizontal menu: canHandle accepts FilterSortPreview, bindPreview
 * casts and forwards, and bindFilterSort shows the sort icon with either the chosen sorting's
 * title or a generic sort label.
 */
package horizontalmenu

import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuPreview
import app.ui.binding.MenuItemBinding
import extensions.setVisible
import ui.recycler.OwnedViewHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import epg.viewholder.SenaryViewHolder
import widget.ViewHolderFactory

class FilterSortPresenter(
    factory: ViewHolderFactory
): PreviewPresenter(factory) {

    override fun canHandle(item: WidgetPreview): Boolean {
        return item is HorizontalMenuPreview.ContentPreview.FilterSortPreview
    }

    override fun bindPreview(preview: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        // Needs a SenaryViewHolder, as made by FilterSortViewHolderFactory; another holder type
        // throws on the cast.
        bindFilterSort(preview as HorizontalMenuPreview.ContentPreview.FilterSortPreview, holder as SenaryViewHolder, position)
    }

    fun bindFilterSort(
        item: HorizontalMenuPreview.ContentPreview.FilterSortPreview,
        holder: SenaryViewHolder,
        position: Int
    ) {
        val binding = holder.owner as? MenuItemBinding ?: return
        binding.menuItemIcon.setVisible(true)
        // Example: with no sorting chosen the text is R.string.sort_title; once one is set, its
        // title replaces it.
        if (item.selectedSorting != null) {
            binding.menuItemText.setText(item.selectedSorting.title)
        } else {
            binding.menuItemText.setText(R.string.sort_title)
        }
        binding.menuItemIcon.setImageResource(R.drawable.ic_sort_svg)
    }
}
