package app.recycler.animation

import androidx.recyclerview.widget.RecyclerView
import app.ui.recycler.FocusAwareRecyclerView
import tv.oneplusone.core.ui.tv.recycler.new_recycler.HoldState
import tv.oneplusone.core.ui.tv.recycler.new_recycler.ScrollAnimation
import tv.oneplusone.core.ui.tv.recycler.new_recycler.ScrollInterpolator
import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.ScrollDirection

/** How a list scrolls one way: how far, how fast, with which scroller, and when to stop. */
interface ScrollBehavior {
    suspend fun calculateDuration(direction: ScrollDirection, distance: Int?): Int

    fun getMaxDuration(direction: ScrollDirection): Int

    /** Speeds a scroll up with the key held for delay milliseconds; 1 keeps it. */
    fun getSpeedMultiplier(direction: ScrollDirection, delay: Long): Float = 1f

    /** Speeds a scroll up over elapsedTime milliseconds; 1 keeps it. */
    fun getAccelerationFactor(direction: ScrollDirection, elapsedTime: Long): Float = 1f

    fun isScrollable(scrollDirection: ScrollDirection, atStart: Boolean, atEnd: Boolean): Boolean

    fun shouldCancelScroll(scrollDirection: ScrollDirection, offset: Float, scrolledAmount: Int, availableScroll: Float): Boolean

    fun createScroller(
        direction: ScrollDirection,
        step: Int,
        paddingDp: Int,
        context: RecyclerView,
        interpolator: ScrollInterpolator,
    ): ScrollAnimation

    fun getScrollOffset(direction: ScrollDirection, currentRecycler: FocusAwareRecyclerView): Int?

    fun createAnimatedScroller(
        direction: ScrollDirection,
        step: Int,
        paddingDp: Int,
        context: RecyclerView,
        interpolator: ScrollInterpolator,
    ): ScrollAnimation

    fun getHoldDelay(direction: ScrollDirection, holdState: HoldState): Long
}
