package app.recycler.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.ceil

/**
 * A [RecyclerView.ItemDecoration] that adds spacing between items in a grid or linear layout.
 *
 * For grid layouts, items get horizontal spacing on all columns except the last,
 * and vertical spacing on all rows except the last.
 *
 * For linear layouts, items get spacing below them in vertical orientation and to their right otherwise,
 * except on the last item.
 *
 * @property spacing the amount of spacing added between items
 */
class SpacingItemDecoration(
	private val spacing: Int
) : RecyclerView.ItemDecoration() {
	override fun getItemOffsets(
		outRect: Rect,
		view: View,
		parent: RecyclerView,
		state: RecyclerView.State
	) {
		super.getItemOffsets(outRect, view, parent, state)
		val itemPosition = parent.getChildAdapterPosition(view)
		// Views without a position get no spacing.
		if (itemPosition == RecyclerView.NO_POSITION) return

		val layoutManager = parent.layoutManager
		val itemCount = state.itemCount

		// GridLayoutManager must be checked first because it extends LinearLayoutManager; swapping
		// the branches would give grids linear spacing.
		when (layoutManager) {
			is GridLayoutManager -> applyGridSpacing(outRect, itemPosition, itemCount, layoutManager)
			is LinearLayoutManager -> applyLinearSpacing(outRect, itemPosition, itemCount, layoutManager)
		}
	}

	private fun applyGridSpacing(outRect: Rect, itemPosition: Int, itemCount: Int, layoutManager: GridLayoutManager) {
		val spanCount = layoutManager.spanCount
		val column = itemPosition % spanCount
		// Example: 10 items over 3 spans gives 4 rows. Item 9 is in row 3 and column 0, so it gets
		// right spacing but no bottom spacing.
		val rows = ceil(itemCount.toDouble() / spanCount).toInt()
		val row = itemPosition / spanCount

		if (column != spanCount - 1) {
			outRect.right = spacing
		}
		if (row != rows - 1) {
			outRect.bottom = spacing
		}
	}

	private fun applyLinearSpacing(outRect: Rect, itemPosition: Int, itemCount: Int, layoutManager: LinearLayoutManager) {
		// The last item gets no spacing. Any orientation other than VERTICAL is spaced on the
		// right.
		if (itemPosition == itemCount - 1) {
			return
		}
		if (layoutManager.orientation == RecyclerView.VERTICAL) {
			outRect.bottom = spacing
		} else {
			outRect.right = spacing
		}
	}
}
