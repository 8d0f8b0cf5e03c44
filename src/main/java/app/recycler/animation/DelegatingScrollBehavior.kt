/*
 * Routes every scroll decision and scroller creation to another ScrollBehavior picked per
 * direction, so a subclass can mix behaviors. Each method calls selectBehavior afresh with its own
 * direction and forwards its arguments unchanged. Nothing is cached or shared, so the chosen
 * behavior can differ from one call to the next.
 */
package app.recycler.animation

import androidx.recyclerview.widget.RecyclerView
import app.ui.recycler.FocusAwareRecyclerView
import tv.oneplusone.core.ui.tv.recycler.new_recycler.HoldState
import tv.oneplusone.core.ui.tv.recycler.new_recycler.ScrollAnimation
import tv.oneplusone.core.ui.tv.recycler.new_recycler.ScrollInterpolator
import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.ScrollDirection

abstract class DelegatingScrollBehavior : ScrollBehavior {
    /**
     * Must return a behavior for the given direction; every call in this class passes a non-null
     * one, though the parameter type allows null.
     */
    abstract fun selectBehavior(direction: ScrollDirection?): ScrollBehavior
    override suspend fun calculateDuration(direction: ScrollDirection, distance: Int?): Int =
        selectBehavior(direction).calculateDuration(direction, distance)

    override fun getMaxDuration(direction: ScrollDirection): Int =
        selectBehavior(direction).getMaxDuration(direction)

    override fun getSpeedMultiplier(direction: ScrollDirection, delay: Long): Float =
        selectBehavior(direction).getSpeedMultiplier(direction, delay)

    /**
     * The start and end flags pass through untouched, so the chosen behavior alone decides whether
     * an edge blocks scrolling.
     */
    override fun isScrollable(scrollDirection: ScrollDirection, atStart: Boolean, atEnd: Boolean) =
        selectBehavior(scrollDirection).isScrollable(scrollDirection, atStart, atEnd)

    override fun shouldCancelScroll(
        scrollDirection: ScrollDirection,
        offset: Float,
        scrolledAmount: Int,
        availableScroll: Float
    ) = selectBehavior(scrollDirection).shouldCancelScroll(
        scrollDirection,
        offset,
        scrolledAmount,
        availableScroll
    )

    /**
     * Plain and animated scroller creation are forwarded separately, each to the behavior chosen
     * for that direction.
     */
    override fun createScroller(
        direction: ScrollDirection,
        step: Int,
        paddingDp: Int,
        context: RecyclerView,
        interpolator: ScrollInterpolator
    ): ScrollAnimation =
        selectBehavior(direction)
            .createScroller(direction, step, paddingDp, context, interpolator)

    override fun getScrollOffset(
        direction: ScrollDirection,
        currentRecycler: FocusAwareRecyclerView
    ): Int? = selectBehavior(direction).getScrollOffset(direction, currentRecycler)

    override fun createAnimatedScroller(
        direction: ScrollDirection,
        step: Int,
        paddingDp: Int,
        context: RecyclerView,
        interpolator: ScrollInterpolator
    ): ScrollAnimation =
        selectBehavior(direction)
            .createAnimatedScroller(direction, step, paddingDp, context, interpolator)

    /**
     * Hold delays for each HoldState are delegated too and follow the chosen behavior.
     */
    override fun getHoldDelay(direction: ScrollDirection, holdState: HoldState): Long =
        selectBehavior(direction).getHoldDelay(direction, holdState)
}
