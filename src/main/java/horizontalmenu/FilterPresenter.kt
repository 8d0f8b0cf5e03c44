/*
 * Binds filter previews into menu_item rows: canHandle picks the FilterPreview type, and
 * bindPreview casts and forwards to bindFilter, which fills in a filter icon and the filter's
 * name.
 */
package horizontalmenu

import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuPreview
import app.ui.binding.MenuItemBinding
import extensions.setVisible
import ui.recycler.OwnedViewHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import epg.viewholder.TertiaryViewHolder
import widget.ViewHolderFactory

class FilterPresenter(
    factory: ViewHolderFactory
): PreviewPresenter(factory) {

    override fun canHandle(item: WidgetPreview): Boolean {
        return item is HorizontalMenuPreview.ContentPreview.FilterPreview
    }

    override fun bindPreview(preview: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        // Expects a preview accepted by canHandle and a TertiaryViewHolder; any other type makes
        // the cast throw.
        bindFilter(preview as HorizontalMenuPreview.ContentPreview.FilterPreview, holder as TertiaryViewHolder, position)
    }

    fun bindFilter(
        item: HorizontalMenuPreview.ContentPreview.FilterPreview,
        holder: TertiaryViewHolder,
        position: Int
    ) {
        // Holders whose owner isn't a MenuItemBinding, null included, are left unbound.
        val binding = holder.owner as? MenuItemBinding ?: return
        binding.menuItemIcon.setVisible(true)
        binding.menuItemText.setText(item.name)
        binding.menuItemIcon.setImageResource(R.drawable.ic_filter_svg)
    }
}
