/*
 * Handles directional focus inside one horizontal row of a grid and keeps a shared position
 * listener told which row and column hold focus. Vertical moves defer to the parent list's
 * decision, and a vertical move that is declined keeps focus where it is. For horizontal moves, an
 * outside search listener can pick or block the target; otherwise non-focusable items are skipped
 * column by column, and each column is reported as it goes. gridPosition is this row's index and
 * is used as the row whenever positions are reported or focus is restored.
 */
package tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import focus.FocusSearchResult
import app.tv.focus.findChildByPosition
import app.tv.focus.isHorizontalDirection
import app.tv.focus.isVerticalDirection
import app.tv.focus.nextIndex
import app.tv.focus.normalizePosition
import app.ui.recycler.FocusAwareRecyclerView

open class FastScrollHorizontalRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FocusAwareRecyclerView(context, attrs, defStyleAttr) {
    /**
     * Row index reported to the listener; it also picks which column requestFocus restores.
     */
    open var gridPosition: Int = 0
    open var itemViewRootId: Int = -1
    private fun notifyFocusablePositionChanged(row: Int, column: Int) {
        focusablePositionChangedListener?.onPositionChanged(row, column)
    }

    override fun shouldHandleFocusSearch(findFocus: View?, direction: Int): Boolean =
        (if (direction.isVerticalDirection) {
            // Passes focusedChild rather than findFocus; with no parent, or on a horizontal move,
            // the decision falls through to super.
            this.parentRecycler?.shouldHandleFocusSearch(focusedChild, direction)
        } else null) ?: super.shouldHandleFocusSearch(focusedChild, direction)

    override fun resolveFocusSearch(focused: View?, direction: Int, default: View?): View? {
        val (_, column) = this.focusablePositionChangedListener?.currentPosition() ?: (0 to 0)
        // A Found view always wins. For horizontal moves, null is returned when the listener gives
        // no result, or when Unhandled and findViewHolderForAdapterPosition has nothing at column + 1.
        when (val result = outsideFocusSearchListener?.focusSearch(focused, direction)) {
            is FocusSearchResult.Target -> return result.view
            FocusSearchResult.Unhandled -> if (direction.isHorizontalDirection) {
                if (this.findViewHolderForAdapterPosition(column + 1) == null) return null
            }

            null -> if (direction.isHorizontalDirection) return null
        }
        // Reached on every vertical move, and on a horizontal Unhandled when a holder exists at
        // column + 1: with column 4, a laid-out item 5 lets default through, whichever horizontal
        // way the move goes.
        return default
    }

    override fun getNextFocusCandidate(focused: View?, foundByParent: View, direction: Int): View? {
        // A list that tracks no position (the show-more grid's) keeps the platform's target.
        if (direction.isVerticalDirection || focusablePositionChangedListener == null) return null
        val (rowPos, colPos) = this.focusablePositionChangedListener?.currentPosition() ?: (0 to 0)
        // A (0, 0) position first sets the listener's row to gridPosition; the column is then read
        // again so that any change onRowChanged makes is used.
        if (rowPos == 0 && colPos == 0) {
            focusablePositionChangedListener?.onRowChanged(gridPosition)
        }
        var position = focusablePositionChangedListener?.currentPosition()?.second ?: 0
        var nextView: View? = findFocusableView(position, foundByParent = foundByParent)
        // Steps past non-focusable views in the move direction and reports each new column. The
        // loop ends on a focusable view or when findViewHolderForAdapterPosition has none, then falls back to foundByParent.
        while (nextView != null && !nextView.isFocusable) {
            position = nextIndex(direction, position).normalizePosition()
            nextView = this.findViewHolderForAdapterPosition(
                position.normalizePosition()
            )?.itemView
            // With a starting (0, 0) and gridPosition 3, each skipped step reports row 3;
            // otherwise the row the listener already held is kept.
            notifyFocusablePositionChanged(if (rowPos == 0 && colPos == 0) gridPosition else rowPos, position)
        }
        return nextView ?: foundByParent
    }

    override fun scrollIntoFocusView(foundByParent: View, direction: Int) {
        if (direction.isVerticalDirection) return
        (listOf(focusedChild)
            .map(::getChildAdapterPosition)
            .firstOrNull { it != RecyclerView.NO_POSITION }
            ?: 0)
            .run {
                // A focused child with no adapter position counts as column 0 before nextIndex
                // applies the direction.
                focusablePositionChangedListener?.onPositionChanged(
                    gridPosition,
                    nextIndex(direction, this)
                )
            }
    }

    open fun findFocusableView(startPosition: Int, foundByParent: View): View? {
        return findChildByPosition(startPosition, foundByParent)
    }

    override fun focusSearch(focused: View?, direction: Int): View? {
        return if (direction.isVerticalDirection && !shouldHandleFocusSearch(focusedChild, direction)) {
            focusedChild
        } else super.focusSearch(focused, direction)
    }

    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        val position = this.focusablePositionChangedListener?.positionInRow(gridPosition) ?: 0
        // Nothing is focused when that item isn't laid out, yet true is returned in every case.
        findViewHolderForAdapterPosition(position)?.itemView?.requestFocus()
        return true
    }

    companion object
}
