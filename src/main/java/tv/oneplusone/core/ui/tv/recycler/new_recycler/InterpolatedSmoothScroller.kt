/*
 * Scrolls a RecyclerView by a fixed offset over a fixed time rather than toward an adapter
 * position. start hands the scroller to the layout manager, each seek step sets the distance to
 * the target offset scaled by the interpolator's scale, and cancel stops any scroll on the list.
 */
package tv.oneplusone.core.ui.tv.recycler.new_recycler

import android.graphics.PointF
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class InterpolatedSmoothScroller(
    private val recyclerView: RecyclerView,
    private val targetX: Int,
    private val targetY: Int,
    private val duration: Int,
    private val interpolator: ScrollInterpolator,
) : LinearSmoothScroller(recyclerView.context), ScrollAnimation {

    override fun onSeekTargetStep(
        dx: Int,
        dy: Int,
        state: RecyclerView.State,
        action: RecyclerView.SmoothScroller.Action
    ) {
        // Each step truncates the scaled offset: targetX 300 with scale 0.5 asks for 150 px over
        // duration ms, eased linearly.
        action.update(
            (targetX * interpolator.scale).toInt(),
            (targetY * interpolator.scale).toInt(),
            duration,
            mLinearInterpolator
        )
    }

    override fun calculateTimeForScrolling(dx: Int): Int {
        // Every distance takes duration ms.
        return duration
    }

    override fun onTargetFound(
        targetView: View,
        state: RecyclerView.State,
        action: RecyclerView.SmoothScroller.Action
    ) {
        // Movement is driven entirely by onSeekTargetStep.
    }

    override fun cancel() {
        recyclerView.stopScroll()
    }

    override fun start() {
        recyclerView.layoutManager?.startSmoothScroll(this)
    }

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF {
        return PointF(0f, 0f)
    }
}
