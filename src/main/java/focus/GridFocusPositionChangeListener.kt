package focus

/** Hears the focused row of a vertical grid move from one position to the next. */
fun interface GridFocusPositionChangeListener {
    fun onPositionChanged(currentRow: Int, nextRow: Int)
}
