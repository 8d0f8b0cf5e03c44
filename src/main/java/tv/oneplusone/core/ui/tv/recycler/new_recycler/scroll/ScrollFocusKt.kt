/*
 * Works out which adapter position a D-pad move should reach from a given item in a RecyclerView,
 * and resolves that position to its laid-out view. Grids step by spanCount across lines and by one
 * within a line, while linear lists step by one along their orientation and return null across it.
 * Each candidate is checked against the layout manager's itemCount, so a move off either end gives
 * null rather than an index.
 */
package tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tv.focus.getFocusedPosition

/**
 * Null comes back both when no position qualifies and when the target item is not currently laid
 * out, such as when it is scrolled offscreen.
 */
fun RecyclerView.findNextView(direction: ScrollDirection): View? {
    return findNextPosition(direction)?.let { pos ->
        layoutManager?.findViewByPosition(pos)
    }
}

/**
 * position defaults to the focused item, but callers may pass any index to predict a move from it.
 */
fun RecyclerView.findNextPosition(
    direction: ScrollDirection,
    position: Int = getFocusedPosition()
): Int? {
    val lm = layoutManager ?: return null
    // With nothing usable focused no move is computed.
    if (position == RecyclerView.NO_POSITION) return null

    // Vertical GridLayoutManager
    if (lm is GridLayoutManager && lm.orientation == RecyclerView.VERTICAL) {
        return when {
            direction.isVertical() -> {
                // Moving across rows jumps by lm.spanCount. With spanCount at 4, down from 7 gives 11, while
                // up from 2 gives -2 and is rejected.
                val n = position + direction.step * lm.spanCount
                if (n >= 0 && n < lm.itemCount) n else null
            }

            // Horizontal moves step by one index, which wraps to the adjacent row at row ends:
            // with spanCount 4, right from 3 gives 4.
            direction.isHorizontal() -> {
                val n = position + direction.step
                if (n >= 0 && n < lm.itemCount) n else null
            }

            else -> {
                null
            }
        }
    }

    // Horizontal GridLayoutManager
    if (lm is GridLayoutManager && lm.orientation == RecyclerView.HORIZONTAL) {
        return when {
            direction.isHorizontal() -> {
                // A horizontal grid fills columns, so a horizontal move jumps a whole column: with
                // spanCount 3, left from 5 gives 2.
                val n = position + direction.step * lm.spanCount
                if (n >= 0 && n < lm.itemCount) n else null
            }

            direction.isVertical() -> {
                val n = position + direction.step
                if (n >= 0 && n < lm.itemCount) n else null
            }

            else -> {
                null
            }
        }
    }

    // Vertical LinearLayoutManager
    if (lm is LinearLayoutManager && lm.orientation == RecyclerView.VERTICAL) {
        // Only moves along the list's own axis are handled; a sideways move returns null.
        return when {
            direction.isVertical() -> {
                val n = position + direction.step
                if (n >= 0 && n < lm.itemCount) n else null
            }

            else -> {
                null
            }
        }
    }

    // Horizontal LinearLayoutManager
    if (lm is LinearLayoutManager && lm.orientation == RecyclerView.HORIZONTAL) {
        return when {
            direction.isHorizontal() -> {
                val n = position + direction.step
                if (n >= 0 && n < lm.itemCount) n else null
            }

            else -> {
                null
            }
        }
    }

    // Reached for layout managers that are not LinearLayoutManager subclasses, which get no
    // prediction.
    return null
}
