package navigation

/** Moves a paged screen (the player's settings pager) to its next or previous page; false when there is none. */
interface PageCallback {
    fun goNext(): Boolean

    fun goPrevious(): Boolean
}
