/*
 * Gives the last adapter item a right offset equal to the list's width minus the item's width and
 * rightMargin. Lists with one item get no offset, and neither do views with the id
 * trailingItemExempt.
 */
package app.recycler.decoration

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uikit.ViewIdRes
import ui.util.ViewVisibilityUtils

class TrailingItemMarginDecoration(
	private val rightMargin: Int,
) : RecyclerView.ItemDecoration() {

	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		super.getItemOffsets(outRect, view, parent, state)

		if (parent.adapter?.itemCount == 1) {
			return
		}

		// With no adapter, this gives -1.
		val lastItemIndex = (parent.adapter?.itemCount ?: 0) - 1
		if (view.id == ViewIdRes.trailingItemExempt) {
			return
		}

		if (lastItemIndex == parent.getChildAdapterPosition(view)) {
            // The item is measured first so its measuredWidth is current. For example, a 1920 px
            // list, a 400 px item and a 48 px margin give 1472.
            measureChild(view, parent)
			outRect.right = parent.measuredWidth - view.measuredWidth - rightMargin
		}
	}

	private fun measureChild(view: View, parent: RecyclerView) {
		// Hidden views keep their earlier measurement.
		if (ViewVisibilityUtils.isHidden(view)) {
			return
		}

		// Missing layout params are treated as wrap_content in both directions.
		val lp = view.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		// Width is resolved against the parent's exact width minus its horizontal padding; height
		// is capped at the parent's height minus its vertical padding.
		val childWidthSpec = ViewGroup.getChildMeasureSpec(
			View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
			parent.paddingLeft + parent.paddingRight,
			lp.width,
		)
		val childHeightSpec = ViewGroup.getChildMeasureSpec(
			View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.AT_MOST),
			parent.paddingTop + parent.paddingBottom,
			lp.height,
		)
		view.measure(childWidthSpec, childHeightSpec)
	}
}
