package com.ixdezo.tv.ui.live.peltavio

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView

/**
 * Watches the events list as it draws: when its first row shows, asks for the previous page; when
 * its last row shows, asks for the next one. Each end asks once until [setEnabled] turns it on
 * again (a new list came).
 */
class NoFilterResultsEvent(
    private val previousPageListener: () -> Unit,
    private val resetFilterListener: () -> Unit,
) : RecyclerView.ItemDecoration() {
    private var previousAsked = true
    private var nextAsked = true

    fun setEnabled(enabled: Boolean) {
        previousAsked = !enabled
        nextAsked = !enabled
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: 0
        if (count == 0 || parent.childCount == 0) return
        val first = parent.getChildAdapterPosition(parent.getChildAt(0))
        val last = parent.getChildAdapterPosition(parent.getChildAt(parent.childCount - 1))
        if (first == 0 && !previousAsked) {
            previousAsked = true
            previousPageListener()
        }
        if (last == count - 1 && !nextAsked) {
            nextAsked = true
            resetFilterListener()
        }
    }
}
