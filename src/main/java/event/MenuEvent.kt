package event

import menu.SideMenuItem
import zap.ZapState

/** An item the user picked in the side menu; once handled, the menu zapper keeps it as its selection. */
data class MenuEvent(val menuItem: SideMenuItem) : ZapState() {
    override val item: SideMenuItem get() = menuItem
}
