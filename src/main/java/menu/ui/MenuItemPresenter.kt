/*
 * Shows MenuPreview items in a recycler list through ClickableWidgetAdapter, drawing them with a
 * SideMenuItemWidget. Clicks go to an ActionHandler until release clears it.
 */
package menu.ui

import actions.ActionHandler
import androidx.recyclerview.widget.DiffUtil
import menu.widget.SideMenuItemWidget
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.ui.menu.ui.model.MenuItemPreview
import widget.adapter.ClickableWidgetAdapter

/**
 * The MenuPreview diff callback is cast to the WidgetPreview type the base adapter expects. The
 * list must hold only MenuPreview items, since onItemClicked also treats every preview as one.
 */
class MenuItemPresenter(
    sideMenuItemWidget: SideMenuItemWidget,
    private var clickListener: ActionHandler?
) : ClickableWidgetAdapter(
    @Suppress("UNCHECKED_CAST") (menuItemDiffCallback() as DiffUtil.ItemCallback<WidgetPreview>), sideMenuItemWidget, "MenuTag"
) {

    companion object {
        /**
         * Holds the widget so callers supply only the click handler for each presenter.
         */
        class Factory(private val sideMenuItemWidget: SideMenuItemWidget) {
            fun create(clickListener: ActionHandler): MenuItemPresenter {
                return MenuItemPresenter(sideMenuItemWidget, clickListener)
            }
        }
    }

    /**
     * The widget picks the view type from the item at that position in the current list.
     */
    override fun getItemViewType(position: Int): Int {
        return getViewTypeWidget().getItemType(currentList[position], position)
    }

    /**
     * After release, clicks are dropped because the listener is null.
     */
    override fun release() {
        clickListener = null
    }

    /**
     * A preview of any other type throws ClassCastException here.
     */
    override fun onItemClicked(preview: WidgetPreview) {
        clickListener?.onNavigationClick(preview as MenuItemPreview.MenuPreview)
    }
}
