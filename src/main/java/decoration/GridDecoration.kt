package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The home grid's row decoration: while laying the rows out it tells onRowLaidOut which row holds
 * the focus; with includeEdge the first row also gets the row spacing above it.
 */
class GridDecoration(
    private val includeEdge: Boolean = false,
    private val onRowLaidOut: (Int) -> Unit
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.set(0, if (includeEdge && position == 0) view.paddingBottom else 0, 0, 0)
        if (position != RecyclerView.NO_POSITION && view.hasFocus()) onRowLaidOut(position)
    }
}
