/*
 * Helpers for TV focus movement in nested RecyclerViews: index stepping by focus direction, scroll
 * offsets for a target view, lookup of an item inside a tagged inner row of a
 * FastScrollVerticalRecycledView, and view ancestry checks. focusRowItem chains findRowAndItem and
 * normalizePosition to focus an inner item and report its position to the grid listener.
 */
package app.tv.focus

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollVerticalRecycledView
import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.ScrollDirection
import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.toFocusCode
import uikit.DimenRes
import uikit.ViewIdRes
import units.dpToPx

fun RecyclerView.addDecorationOnce(decorator: RecyclerView.ItemDecoration) {
    // Adds the decoration only while the list has none at all, so repeated calls do not stack; any
    // earlier decoration, even of another kind, also blocks it.
    if (itemDecorationCount == 0) {
        addItemDecoration(decorator)
    }
}

/**
 * Steps by one in the pressed direction; an unknown direction resets to index 0 rather than
 * keeping current, for example 7 with FOCUS_FORWARD gives 0.
 */
fun nextIndex(direction: Int, current: Int): Int {
    return when (direction) {
        View.FOCUS_DOWN -> current + 1
        View.FOCUS_UP -> current - 1
        View.FOCUS_RIGHT -> current + 1
        View.FOCUS_LEFT -> current - 1
        else -> 0
    }
}

/**
 * Horizontal moves step by two, vertical by one: from 3, FOCUS_RIGHT gives 5 and FOCUS_DOWN gives
 * 4.
 */
fun nextIndexWide(direction: Int, current: Int): Int {
    return when (direction) {
        View.FOCUS_DOWN -> current + 1
        View.FOCUS_UP -> current - 1
        View.FOCUS_RIGHT -> current + 2
        View.FOCUS_LEFT -> current - 2
        else -> 0
    }
}

/**
 * Null direction or null view gives null; vertical moves aim 4 dp above the view's top, for
 * example a top of 100 px gives 100 minus the 4 dp pixel value.
 */
fun ScrollDirection?.getLeadingOffset(targetView: View?): Int? = when {
    this == null -> null
    isHorizontal() -> computeHorizontalTarget(targetView, toFocusCode())
    else -> targetView.getViewTop()?.let { top ->
        top - 4.dpToPx()
    }
}

fun computeHorizontalTarget(
    view: View?,
    direction: Int,
    customPx: Float? = null
): Int? {
    if (view == null) return null
    // An explicit customPx overrides the recycler_end_padding dimension.
    val endPadding = customPx ?: view.context.resources.getDimension(DimenRes.recycler_end_padding)
    return if (direction.isHorizontalDirection) {
        val viewLeft = view.left

        // For FOCUS_RIGHT the target is the view's left edge minus the end padding minus 4 dp;
        // vertical directions return null.
        if (direction == View.FOCUS_RIGHT) {
            (viewLeft - endPadding - 4.dpToPx()).toInt()
        } else {
            (viewLeft + endPadding.unaryMinus() + (-4).dpToPx()).toInt()
        }
    } else {
        null
    }
}

fun View?.getViewTop(): Int? = this?.run { this.top }

/**
 * focusedChild is the direct child that holds focus, so a focused descendant still maps to its
 * row's adapter position; with no focus the result is NO_POSITION.
 */
fun RecyclerView.getFocusedPosition(): Int = this.focusedChild
    ?.let { focused -> this.getChildAdapterPosition(focused) }
    ?: RecyclerView.NO_POSITION

/**
 * Returns null when the outer row isn't laid out, has no child RecyclerView with rowTag, or the
 * inner item isn't laid out; a secondaryIndex of -1 is read as 0.
 */
fun FastScrollVerticalRecycledView.findRowAndItem(
    primaryIndex: Int,
    secondaryIndex: Int,
    rowTag: String
): Pair<RecyclerView, View>? = this
    .findViewHolderForAdapterPosition(primaryIndex)
    ?.itemView
    ?.findViewWithTag<RecyclerView>(rowTag)
    ?.let { rv ->
        rv.findViewHolderForAdapterPosition(secondaryIndex.normalizePosition())
            ?.itemView
            ?.let { item -> rv to item }
    }

fun View.findAncestor(predicate: (View) -> Boolean): View? {
    val parentView = parent as? View ?: return null
    return if (predicate(parentView)) parentView else parentView.findAncestor(predicate)
}

fun View.findAncestorOrSelf(predicate: (View) -> Boolean): View? {
    val parentView = parent as? View ?: return null
    return if (predicate(parentView)) this else parentView.findAncestorOrSelf(predicate)
}

fun FastScrollVerticalRecycledView.focusRowItem(
    rowTag: String,
    primaryIndex: Int = 0,
    secondaryIndex: Int = 0,
) {
    // Only notifies the listener when the item was found; the listener gets the inner index first
    // and the outer index second.
    this.findRowAndItem(primaryIndex, secondaryIndex, rowTag)?.second?.apply {
        requestFocus()
        this@focusRowItem.gridFocusPositionChangeListener?.onPositionChanged(
            secondaryIndex,
            primaryIndex
        )
    }
}

inline infix fun Int.divide(other: Int): Int = this / other

fun Int?.value(defaultValue: Int = 0): Int = this ?: defaultValue

inline val RecyclerView?.firstChild: View?
    get() = runCatching { this?.getChildAt(0) }.getOrNull()

/**
 * Maps -1, which equals RecyclerView.NO_POSITION, to the first position 0; every other value
 * passes through.
 */
fun Int.normalizePosition(): Int = if (this == -1) 0 else this

fun RecyclerView.findChildByPosition(adapterPosition: Int, foundByParent: View): View? =
    findViewHolderForAdapterPosition(adapterPosition.normalizePosition())?.itemView

/**
 * Walks up the parent chain until it reaches this group or a non-View parent; a view counts as its
 * own ancestor when it is this group.
 */
fun ViewGroup.isAncestorOf(view: View): Boolean {
    var parentView: View? = view
    while (parentView != this && parentView != null) {
        parentView = parentView.parent as? View
    }
    return parentView == this
}

fun ViewGroup.isAncestorOfNullable(view: View?): Boolean =
    view != null && isAncestorOf(view)

inline val Int.isHorizontalDirection: Boolean
    get() = this == View.FOCUS_RIGHT || this == View.FOCUS_LEFT

fun ViewGroup.isFocusableChild(view: View?, direction: Int): Boolean =
    view?.id == ViewIdRes.focus_target_first || view?.id == ViewIdRes.focus_target_second

inline val Int.isVerticalDirection: Boolean
    get() = this == View.FOCUS_UP || this == View.FOCUS_DOWN

fun RecyclerView.runAfterScrollIdle(onScrollFinished: () -> Unit) {
    // When already idle the callback is still posted, so it runs after the current frame's work
    // rather than inside this call.
    if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
        post { onScrollFinished() }
    } else {
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The listener removes itself in the posted block before the callback runs, so
                    // later scrolls do not trigger it again.
                    post {
                        this@runAfterScrollIdle.removeOnScrollListener(this)
                        onScrollFinished()
                    }
                }
            }
        }
        addOnScrollListener(listener)
    }
}
