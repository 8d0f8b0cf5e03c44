package com.ixdezo.tv.base.view.recycler_view.managers

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * A smooth scroller that travels faster than the default one and brings its target to the start.
 */
class SpeedyLinearSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
        MILLISECONDS_PER_INCH / displayMetrics.densityDpi

    override fun getVerticalSnapPreference(): Int = SNAP_TO_START

    private companion object {
        const val MILLISECONDS_PER_INCH = 10f
    }
}
