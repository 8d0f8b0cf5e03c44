/*
 * Supplies fixed scroll timing and cancel rules for a focus-aware recycler, and builds one-by-one
 * scrollers that move only along the scroll's axis. Timing is constant: calculateDuration returns
 * 600, the duration cap is 200 horizontally and 600 vertically, and the speed multiplier is 1.
 * Scrolling is allowed only away from both ends. getScrollOffset measures the leading offset of
 * the next view found in the scroll direction.
 */
package app.recycler.animation

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.tv.focus.findAncestorOrSelf
import app.tv.focus.getLeadingOffset
import app.ui.recycler.FocusAwareRecyclerView
import logging.Logger
import tv.oneplusone.core.ui.tv.recycler.new_recycler.OneByOneAnimationScroller
import tv.oneplusone.core.ui.tv.recycler.new_recycler.ScrollAnimation
import tv.oneplusone.core.ui.tv.recycler.new_recycler.ScrollInterpolator
import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.ScrollDirection
import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.findNextView

class DefaultScrollBehavior(speed: Int) : BaseScrollCalculator(speed) {

    /**
     * Ignores distance, so a short move and a long one both get 600.
     */
    override suspend fun calculateDuration(direction: ScrollDirection, distance: Int?): Int = 600
    override fun getMaxDuration(direction: ScrollDirection): Int =
        if (direction.isHorizontal()) 200 else 600

    override fun getSpeedMultiplier(direction: ScrollDirection, delay: Long): Float = 1f

    /**
     * A list whose atStart flag is true refuses to scroll even toward its end, because both flags
     * must be false.
     */
    override fun isScrollable(scrollDirection: ScrollDirection, atStart: Boolean, atEnd: Boolean) =
        !atStart && !atEnd

    override fun shouldCancelScroll(
        scrollDirection: ScrollDirection,
        offset: Float,
        scrolledAmount: Int,
        availableScroll: Float
    ): Boolean = if (scrollDirection.direction is ScrollDirection.Direction.Forward) {
        // Forward horizontal scrolls cancel once offset drops below 400; forward vertical ones
        // cancel only when offset goes negative.
        offset < if (scrollDirection.isHorizontal()) 400f else 0f
    } else {
        // Backward horizontal scrolls cancel when offset passes 200 short of scrolledAmount, for
        // example 850 against 1000, where the limit is 800; backward vertical scrolls compare
        // against availableScroll instead.
        offset > if (scrollDirection.isHorizontal()) (scrolledAmount - 200f) else availableScroll
    }

    override fun createScroller(
        direction: ScrollDirection,
        step: Int,
        paddingDp: Int,
        context: RecyclerView,
        interpolator: ScrollInterpolator
    ): ScrollAnimation {
        Logger.tag("ergwgwregwrg").log("provideAfterStopSmoothScroller $direction $step $paddingDp")
        // The step becomes the x distance for horizontal directions and the y distance for
        // vertical ones, and the other axis gets 0.
        return OneByOneAnimationScroller(
            context,
            if (direction.isHorizontal()) step else 0,
            if (direction.isVertical()) step else 0,
            paddingDp,
            true
        )
    }

    override fun getScrollOffset(
        direction: ScrollDirection,
        currentRecycler: FocusAwareRecyclerView
    ): Int? {
        // Takes the next view in the direction, then its ancestor-or-self that matches the
        // recycler; if no next view is found, null is passed on to getLeadingOffset.
        val nextView = currentRecycler.findNextView(direction)?.findAncestorOrSelf {
            it.isSameView(currentRecycler)
        }
        return direction.getLeadingOffset(nextView)
    }

    private fun View.isSameView(currentRecycler: RecyclerView) = this == currentRecycler

    /**
     * Builds the same axis-split scroller as createScroller, without the log call.
     */
    override fun createAnimatedScroller(
        direction: ScrollDirection,
        step: Int,
        paddingDp: Int,
        context: RecyclerView,
        interpolator: ScrollInterpolator
    ): ScrollAnimation {
        return OneByOneAnimationScroller(
            context,
            if (direction.isHorizontal()) step else 0,
            if (direction.isVertical()) step else 0,
            paddingDp,
            true
        )
    }
}
