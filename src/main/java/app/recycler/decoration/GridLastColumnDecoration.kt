package app.recycler.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tv.focus.divide
import kotlin.math.ceil

/**
 * Clears all offsets and adds right spacing only to the items in the last row of a grid.
 */
class GridLastColumnDecoration(
	private val spacing: Int,
) : RecyclerView.ItemDecoration() {

	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		// Discards any offsets set before, since super is not called.
		outRect.set(0, 0, 0, 0)

		val layoutManager = parent.layoutManager ?: return
		if (layoutManager !is GridLayoutManager) {
			return
		}

		val itemCount = layoutManager.itemCount
		val spanCount = layoutManager.spanCount

		// Get the position of this item in the RecyclerView
		val viewPosition = parent.getChildAdapterPosition(view)

		// Return early if position is invalid or not laid out yet
		if (viewPosition == RecyclerView.NO_POSITION) {
			return
		}

		// Number of rows and the row this item belongs to
		val rowIndex = ceil(itemCount.toDouble() / spanCount).toInt()
		val currentRow = viewPosition.divide(spanCount)

		// Add spacing only if this is in the last row
		if (currentRow == rowIndex - 1) {
			// Only right spacing is set; every other side stays 0.
			outRect.right = spacing
		}
	}
}
