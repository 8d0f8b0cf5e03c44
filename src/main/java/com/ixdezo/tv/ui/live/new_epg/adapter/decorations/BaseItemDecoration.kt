package com.ixdezo.tv.ui.live.new_epg.adapter.decorations

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * An item decoration that restyles the attached list's children (alpha, backgrounds) instead of
 * drawing: [updateDecoration] runs on each draw and scroll, [onScrollStateChanged] on each change
 * of the scroll state (0 idle, 1 dragging, 2 settling).
 */
abstract class BaseItemDecoration : RecyclerView.ItemDecoration() {

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) =
            this@BaseItemDecoration.onScrollStateChanged(recyclerView, newState)

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = updateDecoration(recyclerView)
    }

    abstract fun updateDecoration(recyclerView: RecyclerView)

    open fun onScrollStateChanged(recyclerView: RecyclerView, mode: Int) = Unit

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) = updateDecoration(parent)

    /** Adds this decoration and its scroll listener to [recyclerView] and applies it once. */
    fun attachTo(recyclerView: RecyclerView) {
        recyclerView.removeItemDecoration(this)
        recyclerView.removeOnScrollListener(scrollListener)
        recyclerView.addItemDecoration(this)
        recyclerView.addOnScrollListener(scrollListener)
        updateDecoration(recyclerView)
    }
}

/** Tells the views a [CenterItemHighlightDecoration] leaves as they are. */
fun interface ViewExclusion {
    fun isExcluded(view: View): Boolean
}
