package recyclerutils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The adapter position of the first visible row, or RecyclerView.NO_POSITION without a linear layout manager. */
fun RecyclerView.findFirstVisiblePosition(): Int =
    (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION

/** Runs action now when the list is laid out with nothing pending, else once its next layout is done. */
fun RecyclerView.doOnLayoutReady(action: () -> Unit) {
    if (isLaidOut && !isLayoutRequested) {
        action()
        return
    }
    viewTreeObserver.addOnGlobalLayoutListener(object : android.view.ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            action()
        }
    })
}

/**
 * How far (px) the row must scroll for this item to start startInsetDp dp from its parent's start,
 * or null when it already does or is not laid out yet.
 */
fun android.view.View.calculateScrollOffset(startInsetDp: Int): Float? {
    if (!isLaidOut) return null
    val offset = left - startInsetDp * resources.displayMetrics.density
    return offset.takeIf { it != 0f }
}
