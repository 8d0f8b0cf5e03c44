/*
 * Allows a focus move only for FOCUS_LEFT when the focused item's adapter position, shifted by
 * currentIndex + 1, wrapped by itemCount and offset by the direction's step, equals exactly -1.
 */
package app.recycler.focus

import android.view.View
import app.ui.recycler.FocusAwareRecyclerView
import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.ScrollDirection
import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.fromFocusDirection

class WrappedFocusSelector(private val itemCount: Int = 10, private var currentIndex: Int = 0) : FocusCheckStrategy {

    override fun shouldMoveFocus(
        currentView: View?,
        focusedView: View?,
        recyclerView: FocusAwareRecyclerView,
        direction: Int
    ): Boolean {
        if (currentView == null) {
            return false
        }

        // A null focusedView makes !! throw, and that throw, like any other failure from the
        // adapter lookup, becomes -1 here.
        val viewIndex = try {
            recyclerView.getChildAdapterPosition(focusedView!!)
        } catch (e: Throwable) {
            -1
        }

        val expectedViewIndex = currentIndex + 1
        // With itemCount 10, currentIndex 0 and viewIndex 9, the sum (9 + 1) % 10 is 0, so the
        // result is -1 only when the step is -1.
        val nextViewIndex = (viewIndex + expectedViewIndex) % itemCount + (ScrollDirection.fromFocusDirection(direction)?.step ?: 0)
        return nextViewIndex == -1 && direction == View.FOCUS_LEFT
    }

    /**
     * This changes the offset used by the next shouldMoveFocus call.
     */
    fun setCurrentIndex(index: Int) {
        currentIndex = index
    }
}
