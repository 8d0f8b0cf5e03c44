/*
 * Draws a copy of a list item as a header over a RecyclerView, for items the isPinableItem
 * predicate accepts. Positions are collected once from the ListAdapter's list on the first offset
 * pass, an extra view holder is created for the header, and binding data into it is posted to the
 * RecyclerView. Each draw pass takes the pinnable item before the first visible one. It then rests
 * the header at topOffset, slides it upward as a pinnable item approaches, draws nothing, or draws
 * it at topOffset while hiding the real item underneath. reset clears all of this so the next
 * offset pass starts over.
 */
package app.recycler.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.core.graphics.withTranslation
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.tv.focus.getFocusedPosition
import ui.recycler.visibility.VisibleItemsProvider
import uikit.DimenRes
import res.DrawableRes
import ui.util.ViewVisibilityUtils

class StickyHeaderDecoration(
	private val visibleItemsProvider: VisibleItemsProvider,
	private val isPinableItem: (data: Any, position: Int) -> Boolean,
	private var topOffset: Int,
) : RecyclerView.ItemDecoration() {

	/**
	 * Holds the positions accepted by isPinableItem. They are in ascending order because they are
	 * collected by index, and the searches below rely on that order.
	 */
	private val pinnablePositions = mutableListOf<Int>()
	/**
	 * Holds the position last bound into headerHolder, or -1 when none is bound. It is used to
	 * skip rebinding the same position.
	 */
	private var currentPinnedPosition = -1

	/**
	 * Created only after pinnablePositions gains an entry, and cleared together with it in reset.
	 * So while it is set, last() on that list cannot fail.
	 */
	private var headerHolder: RecyclerView.ViewHolder? = null
	/**
	 * Holds the list item whose own view is hidden while the header covers its place. It must be
	 * shown again whenever this holder changes or is cleared.
	 */
	private var pinnedHolder: RecyclerView.ViewHolder? = null
	private var headerLeft = 0

	/**
	 * A null position, or a position whose holder is not laid out, shows the previously hidden
	 * view and leaves none hidden. A different holder swaps which view is hidden.
	 */
	private fun setPinnedHolder(parent: RecyclerView, newPinnedPosition: Int?) {
		newPinnedPosition?.let { pinnedPosition ->
			val newPinnedHolder = parent.findViewHolderForAdapterPosition(pinnedPosition)
			if (pinnedHolder != newPinnedHolder) {
				pinnedHolder?.itemView?.let { ViewVisibilityUtils.show(it) }
				newPinnedHolder?.itemView?.let { ViewVisibilityUtils.hide(it) }
				pinnedHolder = newPinnedHolder
			}
		} ?: run {
			pinnedHolder?.itemView?.let { ViewVisibilityUtils.show(it) }
			pinnedHolder = null
		}
	}

	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		super.getItemOffsets(outRect, view, parent, state)
		if (pinnablePositions.isEmpty()) {
			// When no item matches, the list stays empty and the whole list is scanned again on
			// the next call.
			collectPinnablePositions(parent)
			pinnablePositions.getOrNull(0)?.let { firstPinnablePosition ->
				createHeaderHolder(parent, firstPinnablePosition)
				scheduleHeaderBind(parent, firstPinnablePosition)
			}
		}
	}

	// Draws the pinned header on top of the list items.
	override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
		super.onDrawOver(c, parent, state)
		// Nothing is drawn until the header holder exists.
		val currentHeaderHolder = headerHolder?.itemView ?: return
		val minItem = visibleItemsProvider.firstVisiblePosition()
		val maxVisibleItem = visibleItemsProvider.lastVisiblePosition()
		// Example with pinnable positions [3, 10, 20]: a first visible position of 12 gives
		// prevPinnable 10 and nextPinnable 20, and a first visible position of 25 makes both 20.
		val prevPinnable = findPreviousPinable(minItem) ?: return
		val nextPinnable = pinnablePositions.firstOrNull { it > prevPinnable } ?: pinnablePositions.last()

		// Skipping also restores any item hidden under the header.
		if (shouldSkipHeader(parent, nextPinnable, minItem)) {
			setPinnedHolder(parent, null)
			return
		}

		// When neither pinnable item sits at the first or last visible position, and the list has
		// scrolled past position 1, the header rests at topOffset, bound to prevPinnable.
		val shouldPinToTop = !isBoundary(prevPinnable, nextPinnable, minItem, maxVisibleItem) && minItem > 1
		val top = if (shouldPinToTop) {
			pinHeaderToTop(parent, prevPinnable)
		} else {
			computeHeaderTop(parent, prevPinnable, nextPinnable)
		}

		if (top != null) {
			currentHeaderHolder.drawOver(c, top, headerLeft)
		}
	}

	private fun isBoundary(prevPinnable: Int, nextPinnable: Int, minItem: Int, maxVisibleItem: Int): Boolean =
		prevPinnable == maxVisibleItem || prevPinnable == minItem ||
			nextPinnable == minItem || nextPinnable == maxVisibleItem

	/**
	 * Measures how far the chosen item's top lies below the header's bottom edge, which is
	 * topOffset plus the header height, and picks between sliding, drawing nothing and replacing
	 * the item.
	 */
	private fun computeHeaderTop(parent: RecyclerView, prevPinnable: Int, nextPinnable: Int): Int? {
		val headerHeight = headerHolder?.itemView?.height ?: 0
		val minItem = visibleItemsProvider.firstVisiblePosition()
		// The next pinnable item is used once it is fully visible and the list is past position 1;
		// otherwise the previous one is used.
		val position = if (nextPinnable <= visibleItemsProvider.lastFullyVisiblePosition() && minItem > 1) {
			nextPinnable
		} else {
			prevPinnable
		}
		val childItemView = parent.findViewHolderForAdapterPosition(position)?.itemView
		// An item that is not laid out counts as having top 0.
		val difference = (minItem.let { childItemView?.top } ?: 0) - (topOffset + headerHeight)

		return when {
			// An item below the header's bottom slides the header. An item overlapping it by up to
			// one header height leaves nothing drawn. An item further above has the header drawn
			// at topOffset in its place, with the item itself hidden.
			difference >= 0 -> computePushedTop(parent, prevPinnable, childItemView, difference)
			Math.abs(difference) <= headerHeight -> clearPinnedHeader(parent)
			else -> pinHeaderAt(parent, position)
		}
	}

	/**
	 * True at position 0. Also true when the last item is displayed, focus is past nextPinnable or
	 * absent, nextPinnable is at most one position after the first visible one, and it is not the
	 * last pinnable position.
	 */
	private fun shouldSkipHeader(parent: RecyclerView, nextPinnable: Int, minItem: Int): Boolean =
		minItem == 0 ||
			(
				visibleItemsProvider.lastDisplayedPosition() + 1 == parent.adapter?.itemCount &&
					parent.getFocusedPosition().let { focusedPosition ->
						focusedPosition > nextPinnable || focusedPosition == RecyclerView.NO_POSITION
					} &&
					minItem + 2 > nextPinnable &&
					pinnablePositions.indexOf(nextPinnable) != pinnablePositions.lastIndex
				)

	private fun computePushedTop(parent: RecyclerView, prevPinnable: Int, childItemView: View?, difference: Int): Int {
		setPinnedHolder(parent, null)
		scheduleHeaderBind(parent, prevPinnable)
		val childHeight = childItemView?.measuredHeight ?: 0
		val maxTop = -childHeight
		val delta = maxTop - topOffset
		// Example with topOffset 20 and child height 100: a difference of 120 gives ratio 1 and
		// top 20. A difference of 70 gives ratio 0.5 and top -40. A difference of 20 or less gives
		// top -100, fully above the list.
		val ratio = (difference - topOffset).coerceIn(0, childHeight) / childHeight.toFloat()
		val alpha = 1 - ratio
		return (topOffset + delta * alpha).toInt()
	}

	/**
	 * Hides the real item at position, so only the header copy shows at topOffset.
	 */
	private fun pinHeaderAt(parent: RecyclerView, position: Int): Int {
		setPinnedHolder(parent, position)
		scheduleHeaderBind(parent, position)
		return topOffset
	}

	private fun clearPinnedHeader(parent: RecyclerView): Int? {
		setPinnedHolder(parent, null)
		return null
	}

	private fun pinHeaderToTop(parent: RecyclerView, prevPinnable: Int): Int {
		setPinnedHolder(parent, null)
		scheduleHeaderBind(parent, prevPinnable)
		return topOffset
	}

	/**
	 * Binding is posted instead of run inside the draw pass. The already bound position is
	 * ignored, and so is any position not in the list, such as the fallback 1 from
	 * findPreviousPinable.
	 */
	private fun scheduleHeaderBind(parent: RecyclerView, position: Int) {
		if (headerHolder != null && position != currentPinnedPosition && position in pinnablePositions) {
			parent.post { bindHeader(parent, position) }
		}
	}

	/**
	 * Binds the adapter's data for position into the header holder, then measures and lays it out
	 * so drawing uses the new size.
	 */
	private fun bindHeader(parent: RecyclerView, position: Int) {
		val holder = headerHolder ?: return
		val adapter = parent.adapter ?: return
		@Suppress("UNCHECKED_CAST")
		(adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, position)
		layoutHeader(parent)
		currentPinnedPosition = position
	}

	/**
	 * Returns the pinnable position just before the first one at or after minItem. If all pinnable
	 * positions lie before minItem, it returns the last one. If the first pinnable position is
	 * already at or after minItem, it returns 1.
	 */
	private fun findPreviousPinable(minItem: Int): Int? {
		val index = pinnablePositions.indexOfFirst { it >= minItem }

		return when {
			index > 0 -> pinnablePositions[index - 1]
			index == -1 -> pinnablePositions.last()
			else -> 1
		}
	}

	/**
	 * Throws if the adapter is missing or is not a ListAdapter.
	 */
	private fun collectPinnablePositions(parent: RecyclerView) {
		(parent.adapter as ListAdapter<*, *>).currentList.forEachIndexed { i, data ->
			if (isPinableItem(data, i)) {
				pinnablePositions.add(i)
			}
		}
	}

	/**
	 * This class never adds the header to the RecyclerView, so the header is drawn by translating
	 * the canvas to its place.
	 */
	private fun View.drawOver(c: Canvas, top: Int, left: Int) {
		c.withTranslation(x = left.toFloat(), y = top.toFloat()) {
			draw(this)
		}
	}

	private fun layoutHeader(parent: RecyclerView) {
		val itemView = headerHolder?.itemView ?: return

		itemView.measure(
			View.MeasureSpec.makeMeasureSpec(parent.measuredWidth, View.MeasureSpec.AT_MOST),
			View.MeasureSpec.makeMeasureSpec(parent.measuredHeight, View.MeasureSpec.AT_MOST),
		)
		itemView.layout(0, 0, itemView.measuredWidth, itemView.measuredHeight)
		// Centres the header horizontally; for example, a 1920 px list with a 600 px header gives
		// 660.
		headerLeft = (parent.width - itemView.measuredWidth) / 2
	}

	/**
	 * Uses the view type of the given pinnable position. With no adapter, the type falls back to 0
	 * and the holder stays null.
	 */
	private fun createHeaderHolder(parent: RecyclerView, pinnedMenuItem: Int) {
		val viewType = parent.adapter?.getItemViewType(pinnedMenuItem) ?: 0
		val holder = parent.adapter?.createViewHolder(parent, viewType)
		headerHolder = holder
		holder?.itemView?.apply {
			val verticalPadding = resources.getDimension(DimenRes.verticalPadding).toInt()
			val horizontalPadding = resources.getDimension(DimenRes.horizontalPadding).toInt()
			setPadding(
				horizontalPadding,
				verticalPadding,
				horizontalPadding,
				verticalPadding,
			)
			setBackgroundResource(DrawableRes.background)
		}
	}

	/**
	 * Lets the next offset pass rescan positions and create a new header, and shows any hidden
	 * item again.
	 */
	fun reset() {
		pinnablePositions.clear()
		headerHolder = null
		currentPinnedPosition = -1
		pinnedHolder?.itemView?.let { ViewVisibilityUtils.show(it) }
		pinnedHolder = null
	}
}
