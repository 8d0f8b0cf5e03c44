/*
 * Makes smooth scrolling bring the target item to the middle of the visible area. Each
 * smoothScrollToPosition call builds a fresh CenterSmoothScroller for the position and starts it,
 * and that scroller replaces the default edge alignment and scroll speed.
 */
package com.ixdezo.tv.util

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Custom [LinearLayoutManager] that allows smooth scrolling targeted to the center of a view.
 */
class CenterLayoutManager(
    context: Context, attrs: AttributeSet, defStyleAttr: Int,
    defStyleRes: Int
) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

    private lateinit var centerSmoothScroller: CenterSmoothScroller

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        val context = recyclerView.context
        centerSmoothScroller = CenterSmoothScroller(context).apply { targetPosition = position }
        startSmoothScroll(centerSmoothScroller)
    }

    class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        private val millisPerInch = 500f

        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Returns the shift that puts the view's center on the box's center and ignores
            // snapPreference; for example, box 0..1000 and view 100..300 give 500 - 200 = 300.
            val boxCenter = boxStart + (boxEnd - boxStart) / 2
            val viewCenter = viewStart + (viewEnd - viewStart) / 2
            return boxCenter - viewCenter
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Dividing by densityDpi makes one inch of scrolling take about 500 ms on any screen,
            // for example 1.5625 ms per pixel at 320 dpi.
            return millisPerInch / displayMetrics.densityDpi
        }
    }
}
