package focus

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The focused (row, column) of a grid screen, kept in its view model so it outlives the views; each
 * row remembers the column it was left at, so coming back to a row lands on the same card.
 */
class GridAdapterFocusPositionHolder : FocusablePositionChangedListener {
    private val columns = LinkedHashMap<Int, Int>()
    private val position = MutableStateFlow(0 to 0)

    override fun onPositionChanged(row: Int, column: Int) {
        columns[row] = column
        position.value = row to column
    }

    override fun onRowChanged(row: Int) {
        position.value = row to positionInRow(row)
    }

    override fun currentPosition(): Pair<Int, Int> = position.value

    override fun positionInRow(row: Int): Int = columns[row] ?: 0

    /** The focused (row, column) as it changes. */
    fun current(): StateFlow<Pair<Int, Int>> = position.asStateFlow()

    /** Each row's last column, in the order the rows were visited. */
    fun rowPositions(): Map<Int, Int> = LinkedHashMap(columns)

    /** Replaces every row's remembered column (an empty map forgets them all). */
    fun setRowPositions(rowPositions: Map<Int, Int>) {
        columns.clear()
        columns.putAll(rowPositions)
    }
}
