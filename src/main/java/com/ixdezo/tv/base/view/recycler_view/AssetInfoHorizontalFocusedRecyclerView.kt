/*
 * Provides a horizontal fast-scroll row that cannot have a scroll interceptor and never moves
 * focus upward out of itself. It scrolls only when the focused view has the item root id. When the
 * parent's candidate already has focus, it swaps that candidate for the item at the normalized
 * position.
 */
package com.ixdezo.tv.base.view.recycler_view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ixdezo.tv.R
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView
import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.FocusInterceptor
import app.tv.focus.normalizePosition

class AssetInfoHorizontalFocusedRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FastScrollHorizontalRecyclerView(context, attrs, defStyleAttr) {

    init {
        // scrollIntoFocusView compares view ids against this one, so only item roots with
        // asset_uuid trigger a scroll.
        itemViewRootId = R.id.asset_uuid
    }

    /**
     * The getter always returns null and the setter drops any value, so no interceptor ever takes
     * effect.
     */
    override var scrollController: FocusInterceptor?
        get() = null
        set(value) {}

    override fun findFocusableView(position: Int, foundByParent: View): View? {
        // If the candidate has no focus yet, it is used as is. Otherwise the lookup returns null
        // when no holder is bound at the normalized position.
        return if (!foundByParent.isFocused) {
            foundByParent
        } else {
            val normalizedPosition = position.normalizePosition()
            findViewHolderForAdapterPosition(normalizedPosition)?.itemView
        }
    }

    override fun focusSearch(focused: View?, direction: Int): View? {
        // Returning null for up keeps focus inside the row instead of letting it search upward.
        if (direction == FOCUS_UP) {
            return null
        }
        return super.focusSearch(focused, direction)
    }

    override fun scrollIntoFocusView(foundByParent: View, direction: Int) {
        if (foundByParent.id == itemViewRootId) {
            super.scrollIntoFocusView(foundByParent, direction)
        }
    }
}
