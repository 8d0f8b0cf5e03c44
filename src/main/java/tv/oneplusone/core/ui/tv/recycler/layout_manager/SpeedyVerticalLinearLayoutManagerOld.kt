/*
 * A vertical linear layout manager whose smooth scrolling speed depends on screen density. Each
 * smoothScrollToPosition call builds a new DensityScroller, sets its target and starts it.
 */
package tv.oneplusone.core.ui.tv.recycler.layout_manager

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

open class SpeedyVerticalLinearLayoutManagerOld(context: Context) : LinearLayoutManager(
    context,
    RecyclerView.VERTICAL,
    false
) {
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        DensityScroller(recyclerView.context).apply {
            targetPosition = position
            startSmoothScroll(this)
        }
    }

    // Скорость прокрутки зависит от плотности экрана
    class DensityScroller(context: Context) : LinearSmoothScroller(context) {
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // This is milliseconds per pixel. At 320 dpi it is about 0.17 ms, so 1000 pixels take
            // about 172 ms, and denser screens spend less time per pixel.
            return 55f / displayMetrics.densityDpi
        }
    }

    companion object OldLayoutManagerCompanion
}
