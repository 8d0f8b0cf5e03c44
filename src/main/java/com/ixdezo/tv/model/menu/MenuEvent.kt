package com.ixdezo.tv.model.menu

import tv.oneplusone.ui.menu.ui.model.MenuItemPreview

/** What the side menu's entries report: an entry clicked, the menu closed, back pressed, or nothing yet. */
sealed class MenuEvent {
    sealed class ClickEvents : MenuEvent() {
        data class LoadMenuArea(val menuItem: MenuItemPreview) : ClickEvents()
    }

    data object CloseEvent : MenuEvent()

    data object BackEvent : MenuEvent()

    data object EmptyMenuEvent : MenuEvent()
}
