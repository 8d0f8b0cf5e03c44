package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Puts [top] and [bottom] space around each row whose adapter position lies in [range]. */
class SpacingDecoration(
    private val top: Int = 0,
    private val bottom: Int = 0,
    private val range: IntRange = 0..Int.MAX_VALUE,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) in range) {
            outRect.top = top
            outRect.bottom = bottom
        }
    }
}
