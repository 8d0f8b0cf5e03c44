package contracts

/** Shows or hides the side menu next to a grid. */
fun interface MenuVisibilityContract {
    fun setMenuVisible(visible: Boolean)
}
