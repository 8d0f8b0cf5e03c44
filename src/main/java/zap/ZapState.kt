package zap

import menu.SideMenuItem

/** The side menu's selection as the menu zapper holds it: the item selected now. */
abstract class ZapState {
    abstract val item: SideMenuItem

    data class Selected(override val item: SideMenuItem) : ZapState()
}
