/*
 * Binds content-area menu previews into primary row holders, claiming only items of that preview
 * type. bind casts both the item and the holder and passes them to bindContentArea, which copies
 * the header name and selection flag onto the row's binding.
 */
package menu.widget

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.tv.holder2.PrimaryRowHolder
import app.ui.binding.ContentAreaMenuItemBinding
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.ui.menu.ui.model.MenuItemPreview.MenuPreview
import widget.ViewHolderFactory

class ContentAreaMenuFactory(factory: ViewHolderFactory) : AbstractWidgetFactory(factory) {
    override fun canHandle(item: WidgetPreview): Boolean {
        return item is MenuPreview.ContentAreaMenuPreview
    }

    override fun bind(item: WidgetPreview, holder: RecyclerView.ViewHolder, position: Int) {
        bindContentArea(
            item as MenuPreview.ContentAreaMenuPreview,
            holder as PrimaryRowHolder,
            position
        )
    }

    fun bindContentArea(
        item: MenuPreview.ContentAreaMenuPreview,
        holder: PrimaryRowHolder,
        @Suppress("UNUSED_PARAMETER") position: Int
    ) {
        (holder.owner as ContentAreaMenuItemBinding?)?.title?.text = item.headerName
        (holder.owner as ContentAreaMenuItemBinding?)?.selectedIndicator?.isVisible = item.isSelected
    }
}
