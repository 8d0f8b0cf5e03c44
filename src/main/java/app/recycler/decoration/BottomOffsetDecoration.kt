/*
 * Gives the last adapter item a bottom offset so the list has room to scroll it up to the top.
 */
package app.recycler.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BottomOffsetDecoration : RecyclerView.ItemDecoration() {

	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		super.getItemOffsets(outRect, view, parent, state)

		val lastItemIndex = (parent.adapter?.itemCount ?: 0) - 1
		if (lastItemIndex == parent.getChildAdapterPosition(view)) {
			// The offset fills the list's height minus the item's own height. For example, a 1000
			// px list with a 200 px last item gets 800 px below it.
			outRect.bottom = parent.measuredHeight - view.measuredHeight
		}
	}
}
