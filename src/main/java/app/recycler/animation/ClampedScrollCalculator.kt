/*
 * Scroll behaviour that targets the next view in the scroll direction, builds every scroll with
 * OneByOneAnimationScroller without a speed-based duration, and refuses to scroll at the first or
 * last position. It keeps OrientationScrollCalculator's horizontal or vertical choice of delegate,
 * but each method overridden here answers directly. Its cancellation differs from
 * BaseScrollCalculator's only for non-forward vertical scrolls.
 */
package app.recycler.animation

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.tv.focus.findAncestorOrSelf
import app.tv.focus.getLeadingOffset
import app.ui.recycler.FocusAwareRecyclerView
import tv.oneplusone.core.ui.tv.recycler.new_recycler.OneByOneAnimationScroller
import tv.oneplusone.core.ui.tv.recycler.new_recycler.ScrollAnimation
import tv.oneplusone.core.ui.tv.recycler.new_recycler.ScrollInterpolator
import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.ScrollDirection
import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.findNextView

class ClampedScrollCalculator(
    horizontalScrollCalculator: ScrollBehavior,
    verticalScrollCalculator: ScrollBehavior,
) : OrientationScrollCalculator(
    horizontalScrollCalculator = horizontalScrollCalculator,
    verticalScrollCalculator = verticalScrollCalculator
) {

    /**
     * Accepts only the recycler itself; getScrollOffset passes it to findAncestorOrSelf on the
     * next view.
     */
    private fun matchesView(recyclerView: FocusAwareRecyclerView, view: View) = view == recyclerView

    override fun shouldCancelScroll(
        scrollDirection: ScrollDirection,
        offset: Float,
        extent: Int,
        limit: Float
    ): Boolean {
        return when (scrollDirection.direction) {
            is ScrollDirection.Direction.Forward -> {
                offset < if (scrollDirection.isHorizontal()) 400f else 0f
            }

            else -> {
                // Example: a non-forward vertical scroll with limit 500 cancels once offset passes
                // 500, where BaseScrollCalculator would use 0.
                offset > if (scrollDirection.isHorizontal()) extent - 200f else limit
            }
        }
    }

    /**
     * If findNextView returns null, the safe call hands null to getLeadingOffset.
     */
    override fun getScrollOffset(
        direction: ScrollDirection,
        currentRecycler: FocusAwareRecyclerView
    ): Int? = direction.getLeadingOffset(
        currentRecycler.findNextView(direction)?.findAncestorOrSelf { matchesView(currentRecycler, it) }
    )

    override fun createScroller(
        direction: ScrollDirection,
        distance: Int,
        delayMillis: Int,
        context: RecyclerView,
        interpolator: ScrollInterpolator
    ): ScrollAnimation {
        // Passes false where BaseScrollCalculator passes true.
        return OneByOneAnimationScroller(
            context,
            if (direction.isHorizontal()) distance else 0,
            if (direction.isVertical()) distance else 0,
            delayMillis,
            false
        )
    }

    /**
     * Example: isFirst true or isLast true gives false; only a position that is neither can
     * scroll.
     */
    override fun isScrollable(scrollDirection: ScrollDirection, isFirst: Boolean, isLast: Boolean): Boolean =
         !isFirst && !isLast

    override fun createAnimatedScroller(
        direction: ScrollDirection,
        distance: Int,
        delayMillis: Int,
        context: RecyclerView,
        interpolator: ScrollInterpolator
    ): ScrollAnimation {
        // Built exactly as in createScroller, so animated and plain scrolls behave alike here.
        return OneByOneAnimationScroller(
            context,
            if (direction.isHorizontal()) distance else 0,
            if (direction.isVertical()) distance else 0,
            delayMillis,
            false
        )
    }

    override fun getMaxDuration(direction: ScrollDirection): Int {
        return if (direction.isHorizontal()) {
            200
        } else {
            300
        }
    }

    override suspend fun calculateDuration(
        direction: ScrollDirection,
        distance: Int?
    ): Int {
        // Distance and direction are ignored and the result is 0, unlike the speed-based
        // calculators.
        return 0
    }
}
