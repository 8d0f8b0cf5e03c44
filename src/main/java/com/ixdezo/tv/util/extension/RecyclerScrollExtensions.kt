package com.ixdezo.tv.util.extension

import androidx.recyclerview.widget.RecyclerView

/** Scrolls smoothly to the first item. */
fun RecyclerView.smoothScrollToStart() = smoothScrollToPosition(0)

/** Scrolls smoothly to the last item; an empty list stays where it is. */
fun RecyclerView.smoothScrollToEnd() {
    val count = adapter?.itemCount ?: 0
    if (count > 0) smoothScrollToPosition(count - 1)
}
