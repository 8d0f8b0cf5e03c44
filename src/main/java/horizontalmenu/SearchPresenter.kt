/*
 * Binds the search entry: canHandle accepts SearchPreview, bindPreview casts and forwards, and
 * bindSearch shows a fixed search label and icon, taking nothing from the preview itself.
 */
package horizontalmenu

import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuPreview
import app.ui.binding.MenuItemBinding
import extensions.setVisible
import ui.recycler.OwnedViewHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import epg.viewholder.QuinaryViewHolder
import widget.ViewHolderFactory

class SearchPresenter(
    factory: ViewHolderFactory
): PreviewPresenter(factory) {

    override fun canHandle(item: WidgetPreview): Boolean {
        return item is HorizontalMenuPreview.ContentPreview.SearchPreview
    }

    override fun bindPreview(preview: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        // Needs a QuinaryViewHolder from SearchViewHolderFactory; any other holder throws on the
        // cast.
        bindSearch(preview as HorizontalMenuPreview.ContentPreview.SearchPreview, holder as QuinaryViewHolder, position)
    }

    fun bindSearch(
        item: HorizontalMenuPreview.ContentPreview.SearchPreview,
        holder: QuinaryViewHolder,
        position: Int
    ) {
        // Holders whose owner isn't a MenuItemBinding, null included, are left unbound.
        val binding = holder.owner as? MenuItemBinding ?: return
        binding.menuItemIcon.setVisible(true)
        binding.menuItemText.setText(R.string.search)
        binding.menuItemIcon.setImageResource(R.drawable.ic_search_svg)
    }
}
