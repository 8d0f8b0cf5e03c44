/*
 * Adds two behaviours to a plain RecyclerView's focus search. Moving down scrolls the list by the
 * found view's top after the current step. Moving left with nothing found asks openMenuContract to
 * open the menu and returns what it gives back.
 */
package com.ixdezo.tv.base.view.recycler_view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.menu.OpenMenuContract
import app.tv.focus.getViewTop

class ShowMoreRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    var openMenuContract: OpenMenuContract? = null

    override fun focusSearch(focused: View?, direction: Int): View? {
        return super.focusSearch(focused, direction)
            .also {
                if (direction == FOCUS_DOWN) {
                    // Posted so the scroll runs after this focus search returns. When getViewTop
                    // gives null, no scroll happens.
                    post { it.scrollToFocusedChild(this@ShowMoreRecyclerView) }
                }
            } ?: if (direction == FOCUS_LEFT) openMenuContract?.openMenu() else null
    }

    companion object {
        private fun View?.scrollToFocusedChild(recycler: ShowMoreRecyclerView) {
            val scrollBy = this.getViewTop() ?: return
            recycler.smoothScrollBy(0, scrollBy)
        }
    }
}
