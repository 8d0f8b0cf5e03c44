/*
 * Default ScrollBehavior for continuous scrolling at a fixed speed in pixels per second, which
 * subclasses supply and reuse for their own durations. The offset and the maximum duration are
 * both sized to one hour of travel (step × speed × 3600 px and 3,600,000 ms), smooth scrolls get a
 * fixed 10 s, and calculateDuration turns a distance back into milliseconds at that speed. A Hold
 * state adds an 80 ms delay.
 */
package app.recycler.animation

import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import app.ui.recycler.FocusAwareRecyclerView
import kotlin.math.absoluteValue
import tv.oneplusone.core.ui.tv.recycler.new_recycler.HoldState
import tv.oneplusone.core.ui.tv.recycler.new_recycler.InterpolatedSmoothScroller
import tv.oneplusone.core.ui.tv.recycler.new_recycler.OneByOneAnimationScroller
import tv.oneplusone.core.ui.tv.recycler.new_recycler.ScrollAnimation
import tv.oneplusone.core.ui.tv.recycler.new_recycler.ScrollInterpolator
import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.ScrollDirection

abstract class BaseScrollCalculator(protected val speed: Int) : ScrollBehavior {
    private val interpolator = DecelerateInterpolator(1.0f)

    override fun shouldCancelScroll(
        scrollDirection: ScrollDirection,
        offset: Float,
        extent: Int,
        limit: Float
    ): Boolean {
        // Example with extent 1920: a horizontal forward scroll cancels when offset falls below
        // 400, any other horizontal one when it passes 1720; vertically the threshold is 0 both
        // ways.
        return when (scrollDirection.direction) {
            is ScrollDirection.Direction.Forward -> {
                offset < if (scrollDirection.isHorizontal()) 400f else 0f
            }

            else -> {
                offset > if (scrollDirection.isHorizontal()) extent - 200f else 0f
            }
        }
    }

    /**
     * Only HoldState.Hold waits, 80 ms; every other state gets 0.
     */
    override fun getHoldDelay(
        direction: ScrollDirection,
        holdState: HoldState
    ): Long = when (holdState) {
        is HoldState.Hold -> 60L + 20L
        else -> 0L
    }

    override fun createScroller(
        direction: ScrollDirection,
        distance: Int,
        delayMillis: Int,
        context: RecyclerView,
        interpolator: ScrollInterpolator
    ): ScrollAnimation {
        // The final true is where ClampedScrollCalculator passes false.
        return OneByOneAnimationScroller(
            context,
            if (direction.isHorizontal()) distance else 0,
            if (direction.isVertical()) distance else 0,
            delayMillis,
            true
        )
    }

    override fun getScrollOffset(
        direction: ScrollDirection,
        currentRecycler: FocusAwareRecyclerView
    ): Int? {
        // Example: step 1 at speed 500 gives 1,800,000 px, one hour of travel; the result is never
        // null here.
        return direction.step * speed * 60 * 60
    }

    override fun isScrollable(scrollDirection: ScrollDirection, isFirst: Boolean, isLast: Boolean): Boolean {
        // First and last positions are scrollable too, unlike in ClampedScrollCalculator.
        return true
    }

    override fun createAnimatedScroller(
        direction: ScrollDirection,
        distance: Int,
        delayMillis: Int,
        context: RecyclerView,
        interpolator: ScrollInterpolator
    ): ScrollAnimation {
        // Fixed at 10 s whatever the distance, so speed has no effect on this scroller.
        var duration = 10 * 1000
        val smoothScroller =
            InterpolatedSmoothScroller(
                context,
                if (direction.isHorizontal()) distance else 0,
                if (direction.isVertical()) distance else 0,
                duration,
                interpolator
            )
        return smoothScroller
    }

    override fun getMaxDuration(direction: ScrollDirection): Int {
        return 60 * 60 * 1000
    }

    override suspend fun calculateDuration(
        direction: ScrollDirection,
        distance: Int?
    ): Int {
        val distanceValue = distance?.absoluteValue ?: 0

        // Calculate duration based on speed (pixels per second) and distance
        // Convert speed to duration (milliseconds per pixel)
        val msPerPixel = 1000f / speed

        // Example: speed 500 gives 2 ms per pixel, so -300 px takes 600 ms; a null distance gives
        // 0, and fractions are truncated.
        return (distanceValue * msPerPixel).toInt()
    }

    companion object {
    }
}
