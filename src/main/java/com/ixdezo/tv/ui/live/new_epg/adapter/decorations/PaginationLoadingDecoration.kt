package com.ixdezo.tv.ui.live.new_epg.adapter.decorations

import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when the row holding focus is the last before the list's closing rows
 * (a group separator and a padding row: [onAppendLoadRequest]) and for the previous one when it is
 * the first after its opening rows (padding, separator, group header: [onPrependLoadRequest]),
 * with that row's position; asked once for a row and list, again after [setLoaded]. Checked as the
 * list lays out and draws its rows and as the focus moves.
 */
class PaginationLoadingDecoration(
    private val onAppendLoadRequest: (Int) -> Unit,
    private val onPrependLoadRequest: (Int) -> Unit,
) : RecyclerView.ItemDecoration() {
    private var askedAt: Pair<Int, Int>? = null
    private var list: RecyclerView? = null
    private var focusObserver: ViewTreeObserver? = null
    private var focusListener: ViewTreeObserver.OnGlobalFocusChangeListener? = null

    fun setLoaded(loaded: Boolean) {
        if (loaded) askedAt = null
    }

    override fun onDraw(c: android.graphics.Canvas, parent: RecyclerView, state: RecyclerView.State) = checkEdges(parent)

    override fun getItemOffsets(outRect: android.graphics.Rect, view: android.view.View, parent: RecyclerView, state: RecyclerView.State) =
        checkEdges(parent)

    private fun checkEdges(parent: RecyclerView) {
        if (list !== parent) {
            val oldListener = focusListener
            val oldObserver = focusObserver
            if (oldListener != null && oldObserver != null && oldObserver.isAlive) {
                oldObserver.removeOnGlobalFocusChangeListener(oldListener)
            }
            list = parent
            // Once the list has left the window, the next focus change removes the listener.
            val listener = object : ViewTreeObserver.OnGlobalFocusChangeListener {
                override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
                    if (parent.isAttachedToWindow) checkEdges(parent)
                    else if (focusListener === this) {
                        focusObserver?.takeIf { it.isAlive }?.removeOnGlobalFocusChangeListener(this)
                        list = null
                        focusListener = null
                    }
                }
            }
            focusListener = listener
            focusObserver = parent.viewTreeObserver.apply { addOnGlobalFocusChangeListener(listener) }
        }
        val count = parent.adapter?.itemCount ?: 0
        val position = parent.focusedChild?.let(parent::getChildAdapterPosition) ?: return
        if (position < 0 || position to count == askedAt) return
        when {
            position >= count - CLOSING_ROWS - 1 -> onAppendLoadRequest(position)
            position <= OPENING_ROWS -> onPrependLoadRequest(position)
            else -> return
        }
        askedAt = position to count
    }

    private companion object {
        const val OPENING_ROWS = 3
        const val CLOSING_ROWS = 2
    }
}
