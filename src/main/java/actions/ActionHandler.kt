package actions

import tv.oneplusone.ui.menu.ui.model.MenuItemPreview

/** Receives actions on list items; the side menu's lower list reports clicks on its items here. */
interface ActionHandler {
    fun onNavigationClick(item: MenuItemPreview.MenuPreview) {}
}
