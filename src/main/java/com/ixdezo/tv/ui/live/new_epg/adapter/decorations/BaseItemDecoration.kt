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
    private var list: RecyclerView? = null

    /** Applies the decoration again to its list's items as they are now. */
    fun clearHighlight() {
        list?.let(::updateDecoration)
    }

    /** Restyles the list's items anew once its rows changed. */
    fun reset() = clearHighlight()

    fun attachTo(recyclerView: RecyclerView) {
        list = recyclerView
        recyclerView.removeItemDecoration(this)
        recyclerView.removeOnScrollListener(scrollListener)
        recyclerView.addItemDecoration(this)
        recyclerView.addOnScrollListener(scrollListener)
        updateDecoration(recyclerView)
    }
}

/** Attaches [decoration] (e.g. the centre highlight) to this list. */
fun RecyclerView.highlightCenterItems(decoration: BaseItemDecoration) = decoration.attachTo(this)

/** The same, as the group column calls it. */
fun RecyclerView.addDecoration(decoration: BaseItemDecoration) = decoration.attachTo(this)

/** Tells the views a [CenterItemHighlightDecoration] leaves as they are. */
fun interface ViewExclusion {
    fun isExcluded(view: View): Boolean
}

/** Attaches a centre decoration to a list, as the channel column calls it. */
object CenterItemHighlightDecorationController {
    fun attach(recyclerView: RecyclerView, decoration: BaseItemDecoration) = decoration.attachTo(recyclerView)
}
