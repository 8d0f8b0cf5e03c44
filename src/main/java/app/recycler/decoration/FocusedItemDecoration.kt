/*
 * Reports the list item behind a focused child. Each time offsets are computed for a child, the
 * decoration registers itself as that child's focus listener. When a child gains focus, it looks
 * up the focused position in the ListAdapter's current list.
 */
package app.recycler.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.tv.focus.getFocusedPosition

internal class FocusedItemDecoration(private val onItemFocused: (Any?) -> Unit) :
	RecyclerView.ItemDecoration(), View.OnFocusChangeListener {

	override fun onFocusChange(v: View?, hasFocus: Boolean) {
		v ?: return
		reportFocus(v, hasFocus)
	}

	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		super.getItemOffsets(outRect, view, parent, state)
		// This replaces any focus listener already set on the child view.
		view.setOnFocusChangeListener(this)
	}

	fun reportFocus(v: View, hasFocus: Boolean) {
		// Views whose direct parent is not a RecyclerView are ignored, and losing focus reports
		// nothing.
		val recyclerView = v.parent as? RecyclerView ?: return
		if (hasFocus) {
			val currentList = (recyclerView.adapter as? ListAdapter<*, *>)?.currentList

			val position = recyclerView.getFocusedPosition()

			// Passes null when the adapter is not a ListAdapter or the position lies outside the
			// list.
			onItemFocused(currentList?.getOrNull(position))
		}
	}
}
