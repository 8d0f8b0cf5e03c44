/*
 * A vertical fast-scroll list that also takes over focus search for left and right moves, on top
 * of whatever its parent class already handles.
 */
package tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.tv.focus.isHorizontalDirection

class ShowMoreVerticalFastScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FastScrollVerticalRecycledView(context, attrs, defStyleAttr) {
    /**
     * Super is consulted first, and any horizontal direction still returns true when super says
     * false.
     */
    override fun shouldHandleFocusSearch(findFocus: View?, direction: Int): Boolean =
        super.shouldHandleFocusSearch(findFocus, direction) || direction.isHorizontalDirection
}
