/*
 * Builds the DiffUtil callback that decides how MenuPreview items change between list updates.
 * Identity rests on class and content area uuid, and content equality on data equality.
 */
package menu.ui

import androidx.recyclerview.widget.DiffUtil
import tv.oneplusone.ui.menu.ui.model.MenuItemPreview

fun menuItemDiffCallback() =
    object : DiffUtil.ItemCallback<MenuItemPreview.MenuPreview>() {

        // Contents count as unchanged only when both items are ContentAreaMenuPreview of the same
        // class and equal. Any other subtype always reports changed contents, so it is rebound on
        // every update.
        override fun areContentsTheSame(
            oldItem: MenuItemPreview.MenuPreview,
            newItem: MenuItemPreview.MenuPreview
        ): Boolean = isSameMenuItemType(oldItem, newItem) && oldItem == newItem

        // Items are the same entry when their runtime classes match and their contentArea uuids
        // are equal, even if other fields differ.
        override fun areItemsTheSame(
            oldItem: MenuItemPreview.MenuPreview,
            newItem: MenuItemPreview.MenuPreview
        ): Boolean = isSameMenuItemContent(oldItem, newItem)

        // Class names are compared first, so two different subtypes never pass even if both are
        // ContentAreaMenuPreview.
        private fun isSameMenuItemType(
            oldItem: MenuItemPreview.MenuPreview,
            newItem: MenuItemPreview.MenuPreview
        ) = oldItem::class.java.name == newItem::class.java.name &&
                oldItem is MenuItemPreview.MenuPreview.ContentAreaMenuPreview &&
                newItem is MenuItemPreview.MenuPreview.ContentAreaMenuPreview

        private fun isSameMenuItemContent(
            oldItem: MenuItemPreview.MenuPreview,
            newItem: MenuItemPreview.MenuPreview
        ) = oldItem::class.java.name == newItem::class.java.name &&
                oldItem.contentArea.uuid == newItem.contentArea.uuid

    }
