package recycler

import androidx.recyclerview.widget.RecyclerView

/** Scrolls the list to the item at the position, when the list holds it. */
fun RecyclerView.scrollToItem(position: Int) {
    val count = adapter?.itemCount ?: 0
    if (position in 0 until count) scrollToPosition(position)
}
