package focus

/** Keeps the focused (row, column) of a grid of lists and hears of each move. */
interface FocusablePositionChangedListener {
    fun onPositionChanged(row: Int, column: Int)

    fun onRowChanged(row: Int)

    /** The focused (row, column). */
    fun currentPosition(): Pair<Int, Int>

    /** The column last focused in row. */
    fun positionInRow(row: Int): Int
}
