/*
 * Moves directional focus between the rows of a vertical grid whose items each hold a horizontal
 * fast-scroll list. On a vertical move, scrollIntoFocusView reports the new row to both the shared
 * listener and the grid listener. getNextFocusCandidate picks the listener's column inside the
 * list of the listener's row.
 */
package tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import focus.GridFocusPositionChangeListener
import app.tv.focus.firstChild
import app.tv.focus.getFocusedPosition
import app.tv.focus.isHorizontalDirection
import app.tv.focus.isVerticalDirection
import app.tv.focus.nextIndex
import app.tv.focus.normalizePosition
import app.ui.recycler.FocusAwareRecyclerView

open class FastScrollVerticalRecycledView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FocusAwareRecyclerView(context, attrs, defStyleAttr) {
    var gridFocusPositionChangeListener: GridFocusPositionChangeListener? = null

    override fun getNextFocusCandidate(focused: View?, foundByParent: View, direction: Int): View? {
        if (direction.isHorizontalDirection) return null
        val (rowPosition, colPosition) = this.focusablePositionChangedListener?.currentPosition() ?: (0 to 0)
        // Any exception from the lookup, such as a tagged view of another type, becomes null.
        val row = runCatching {
            findViewHolderForAdapterPosition(rowPosition)
                ?.itemView
                ?.findViewWithTag<FastScrollHorizontalRecyclerView>("focusedContainer")
        }.getOrNull()

        // With position (2, 5), the candidate is item 2's tagged list, then that list's item 5,
        // else its first child, else foundByParent.
        val nextFocus = row
            ?.findViewHolderForAdapterPosition(colPosition)
            ?.itemView
            ?: row.firstChild

        return (nextFocus ?: foundByParent).let { it }
    }

    override fun scrollIntoFocusView(foundByParent: View, direction: Int) {
        if (direction.isVerticalDirection) {
            // Falls back to foundByParent's normalized adapter position when no focused item has
            // one.
            val prevPosition = getFocusedPosition()
                .takeIf { it != RecyclerView.NO_POSITION }
                ?: getChildAdapterPosition(foundByParent).normalizePosition()
            val nextPosition = nextIndex(direction, prevPosition)

            focusablePositionChangedListener?.onRowChanged(nextPosition)
            gridFocusPositionChangeListener?.onPositionChanged(prevPosition, nextPosition)
        }
    }
}
