/*
 * Vertical, non-reversed linear layout manager whose smooth scrolls use a
 * SpeedyLinearSmoothScroller in place of the default scroller; a new scroller is created for each
 * call and aimed at the requested adapter position.
 */
package com.ixdezo.tv.base.view.recycler_view.managers

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpeedyVerticalLinearLayoutManager(context: Context) :
    LinearLayoutManager(context, VERTICAL, false) {

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int,
    ) {
        val linearSmoothScroller = SpeedyLinearSmoothScroller(recyclerView.context)
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }
}
