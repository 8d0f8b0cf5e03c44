package com.ixdezo.tv.ui.live.new_epg.adapter.decorations

import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when the row holding focus is one of the list's last two
 * ([onAppendLoadRequest]) and for the previous one when it is one of the first two
 * ([onPrependLoadRequest]), with that row's position; once a list asked, it asks again after
 * [setLoaded] or when its rows changed. Checked as the list lays out and draws its rows.
 */
class PaginationLoadingDecoration(
    private val onAppendLoadRequest: (Int) -> Unit,
    private val onPrependLoadRequest: (Int) -> Unit,
) : RecyclerView.ItemDecoration() {
    private var askedAt = -1

    fun setLoaded(loaded: Boolean) {
        if (loaded) askedAt = -1
    }

    override fun onDraw(c: android.graphics.Canvas, parent: RecyclerView, state: RecyclerView.State) = checkEdges(parent)

    override fun getItemOffsets(outRect: android.graphics.Rect, view: android.view.View, parent: RecyclerView, state: RecyclerView.State) =
        checkEdges(parent)

    private fun checkEdges(parent: RecyclerView) {
        val count = parent.adapter?.itemCount ?: 0
        val position = parent.focusedChild?.let(parent::getChildAdapterPosition) ?: return
        if (position < 0 || count == askedAt) return
        when {
            position >= count - 2 -> onAppendLoadRequest(position)
            position <= 1 -> onPrependLoadRequest(position)
            else -> return
        }
        askedAt = count
    }
}
