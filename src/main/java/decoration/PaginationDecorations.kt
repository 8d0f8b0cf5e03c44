package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Calls onEndReached(position) when an item within threshold of the list's end is laid out. */
private fun RecyclerView.reportEnd(view: View, threshold: Int, onEndReached: (Int) -> Unit): Int {
    val position = getChildAdapterPosition(view)
    val count = adapter?.itemCount ?: 0
    if (position != RecyclerView.NO_POSITION && position >= count - threshold) onEndReached(position)
    return position
}

/** A row's spacing (vertical above and below, horizontal after each item) that asks for more near the row's end. */
class LinearPaginationDecoration(
    private val vertical: Int,
    private val horizontal: Int,
    private val visibleThreshold: Int = 3,
    private val onEndReached: (Int) -> Unit,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, vertical, horizontal, vertical)
        parent.reportEnd(view, visibleThreshold, onEndReached)
    }
}

/**
 * Even spacing between a grid's columns and rows (with includeEdge, around the outer edges too); asks
 * for more once an item of the last row is laid out.
 */
class GridPaginationDecoration(
    private val spacing: Int,
    private val includeEdge: Boolean,
    private val onEndReached: (Int) -> Unit,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spans = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.reportEnd(view, spans, onEndReached).coerceAtLeast(0)
        val column = position % spans
        if (includeEdge) {
            outRect.set(spacing - column * spacing / spans, if (position < spans) spacing else 0, (column + 1) * spacing / spans, spacing)
        } else {
            outRect.set(column * spacing / spans, if (position >= spans) spacing else 0, spacing - (column + 1) * spacing / spans, 0)
        }
    }
}
