package focus

/** Where D-pad focus goes from a list position: the position to the right, left or below, or null to leave it to the default search. */
interface FocusListener {
    fun getNextFocusRight(position: Int): Int?
    fun getNextFocusLeft(position: Int): Int?
    fun getNextFocusDown(position: Int): Int?
}

/** Moves focus inside a list: scrolls to a position and focuses another, or selects an item. */
interface ChildFocusProvider {
    fun scrollAndFocus(scrollToPosition: Int, selectPosition: Int)
    fun selectItem(position: Int)
}

/** What a list knows of its selection: the selected position, whether an item is selected, how many items it has. */
interface FocusAware {
    fun getSelectedPosition(): Int
    fun isItemSelected(position: Int): Boolean
    fun getItemCount(): Int
}
