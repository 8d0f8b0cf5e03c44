package com.ixdezo.tv.model.menu

/** A side menu event as the menu's screen receives it. */
data class SideMenuActionEvent(val menuEvent: MenuEvent)
