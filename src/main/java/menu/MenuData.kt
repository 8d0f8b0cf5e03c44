package menu

/** The two groups of the side menu; each keeps the index of its selected entry (-1 for none). */
sealed class MenuArea {
    var selectedIndex = -1

    data object Primary : MenuArea()

    data object Secondary : MenuArea()
}

/** The side menu's entries by group. */
data class MenuData(val menu: Map<MenuArea, List<SideMenuItem>>)
