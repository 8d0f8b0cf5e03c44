package app.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Puts [vertical] pixels below every item of a list and [horizontal] pixels after every item but the last. */
class SpacingItemDecoration(private val vertical: Int, private val horizontal: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.bottom = vertical
        outRect.right = if (position < state.itemCount - 1) horizontal else 0
    }
}
