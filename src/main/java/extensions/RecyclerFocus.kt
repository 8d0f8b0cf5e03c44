package extensions

import androidx.recyclerview.widget.RecyclerView

/** Focuses the row at position; a row not laid out yet is scrolled to and focused once it is. */
fun RecyclerView.requestFocusAt(position: Int) {
    val holder = findViewHolderForAdapterPosition(position)
    if (holder != null) {
        holder.itemView.requestFocus()
        return
    }
    scrollToPosition(position)
    post { findViewHolderForAdapterPosition(position)?.itemView?.requestFocus() }
}
