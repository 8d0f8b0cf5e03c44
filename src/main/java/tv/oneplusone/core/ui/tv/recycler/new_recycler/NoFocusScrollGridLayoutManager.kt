/*
 * A GridLayoutManager that never scrolls by itself to bring a child rectangle, such as a focused
 * item, on screen, leaving that scrolling to other code. It also lays out 200 extra pixels of
 * items beyond each edge.
 */
package tv.oneplusone.core.ui.tv.recycler.new_recycler

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class NoFocusScrollGridLayoutManager : GridLayoutManager {
    /**
     * Returning false from both overloads tells RecyclerView that nothing was scrolled.
     */
    override fun requestChildRectangleOnScreen(parent: RecyclerView, child: View, rect: Rect, immediate: Boolean): Boolean {
        return false
    }

    //also you may need this
    override fun requestChildRectangleOnScreen(
        parent: RecyclerView,
        child: View,
        rect: Rect,
        immediate: Boolean,
        focusedChildVisible: Boolean
    ): Boolean {
        return false
    }

    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        super.calculateExtraLayoutSpace(state, extraLayoutSpace)
        // Overwrites what super computed for both the start and the end side; the values are
        // pixels.
        extraLayoutSpace[0] = 200
        extraLayoutSpace[1] = 200
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
    }

    /**
     * Constructor for use from code; the four-argument one serves inflation from XML attributes.
     */
    constructor(context: Context, spanCount: Int) : super(context, spanCount) {

    }
}
