package app.focus

/**
 * The item list of a tabbed list, as the focus helpers drive it.
 */
interface ListController {
    /** The adapter position the list is at (its focused item). */
    fun currentPosition(): Int

    /** Brings the list to [position] (a tab's header), [offset] being the tab's first item. */
    fun scrollToPosition(position: Int, offset: Int)
}
