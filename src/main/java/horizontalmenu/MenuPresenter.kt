/*
 * Binds the horizontal menu's own entries: canHandle accepts MenuPreview, bindPreview casts and
 * forwards, and bindMenu picks text and icon by the kind of menuItem the preview wraps. Labels
 * come from the menuItem, while icons come from menuItemInfo.
 */
package horizontalmenu

import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuPreview
import app.ui.binding.MenuItemBinding
import extensions.setVisible
import ui.recycler.OwnedViewHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.ui.menu.ui.model.MenuItemPreview
import epg.viewholder.PrimaryViewHolder
import widget.ViewHolderFactory

class MenuPresenter(
    factory: ViewHolderFactory
): PreviewPresenter(factory) {

    override fun canHandle(item: WidgetPreview): Boolean {
        return item is HorizontalMenuPreview.MenuPreview
    }

    override fun bindPreview(preview: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        // Needs a PrimaryViewHolder from MenuViewHolderFactory; any other holder throws on the
        // cast.
        bindMenu(preview as HorizontalMenuPreview.MenuPreview, holder as PrimaryViewHolder, position)
    }

    fun bindMenu(
        item: HorizontalMenuPreview.MenuPreview,
        holder: PrimaryViewHolder,
        position: Int
    ) {
        val binding = holder.owner as? MenuItemBinding ?: return
        // Every branch sets both icon visibility and text, so a reused row keeps nothing from an
        // earlier bind. Example: a MenuPreview shows its content area label with no icon, while an
        // unmatched kind shows empty text and no icon.
        when (item.menuItem) {
            is MenuItemPreview.MenuPreview -> {
                binding.menuItemIcon.setVisible(false)
                binding.menuItemText.setText((item.menuItem as MenuItemPreview.MenuPreview).contentArea.label)
            }
            is MenuItemPreview.ContentAreaWithIconPreview -> {
                binding.menuItemIcon.setVisible(true)
                binding.menuItemIcon.setImageResource(item.menuItemInfo.icon)
                binding.menuItemText.setText((item.menuItem as MenuItemPreview.ContentAreaWithIconPreview).headerName)
            }
            is MenuItemPreview.AnonymousProfilePreview -> {
                binding.menuItemIcon.setVisible(true)
                binding.menuItemIcon.setImageResource(item.menuItemInfo.icon)
                binding.menuItemText.setText((item.menuItem as MenuItemPreview.AnonymousProfilePreview).headerName)
            }
            else -> {
                binding.menuItemIcon.setVisible(false)
                binding.menuItemText.setText("")
            }
        }

    }

}
