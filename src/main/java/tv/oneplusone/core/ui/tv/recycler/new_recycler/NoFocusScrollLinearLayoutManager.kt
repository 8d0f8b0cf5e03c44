/*
 * Gives a single list the same behaviour as NoFocusScrollGridLayoutManager: child rectangle
 * requests never scroll, and 200 extra pixels are laid out beyond each edge. It has only the XML
 * inflation constructor, so orientation and other settings come from layout attributes.
 */
package tv.oneplusone.core.ui.tv.recycler.new_recycler

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class NoFocusScrollLinearLayoutManager constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {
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
        // Index 0 is the start side and 1 the end side; both replace the values super computed.
        extraLayoutSpace[0] = 200
        extraLayoutSpace[1] = 200
    }
}
