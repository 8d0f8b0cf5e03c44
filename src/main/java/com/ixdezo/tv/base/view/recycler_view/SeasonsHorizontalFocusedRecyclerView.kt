/*
 * Provides a horizontal seasons row that handles every focus search. It first offers the move to
 * an outside listener and uses that listener's target when one comes back. Otherwise it applies
 * edge rules based on whether a holder is bound at the next position.
 */
package com.ixdezo.tv.base.view.recycler_view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import focus.FocusSearchResult
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView
import app.tv.focus.isHorizontalDirection

class SeasonsHorizontalFocusedRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FastScrollHorizontalRecyclerView(context, attrs, defStyleAttr) {

    /**
     * Always returns false and null, whatever position is given.
     */
    fun expectScrollTargetWithUnsettledScroll(position: Int): Pair<Boolean, Int?> = false to null

    /**
     * Returns true even when focused is null, so every search reaches resolveFocusSearch's logic.
     */
    override fun shouldHandleFocusSearch(focused: View?, direction: Int): Boolean {
        return true
    }

    override fun resolveFocusSearch(focused: View?, direction: Int, fallback: View?): View? {
        val (_, currentPosition) = focusablePositionChangedListener?.currentPosition() ?: (0 to 0)

        when (val result = outsideFocusSearchListener?.focusSearch(focused, direction)) {
            is FocusSearchResult.Target -> return result.view
            FocusSearchResult.Unhandled -> {
                // For example, at position 7 with no holder bound at 8, both left and right return
                // null. If a holder is bound there, left keeps focus and right takes the fallback
                // candidate.
                if (direction.isHorizontalDirection()) {
                    val nextPosition = currentPosition + 1
                    val nextItem = findViewHolderForAdapterPosition(nextPosition)
                    if (nextItem == null) {
                        return null
                    }
                }
                // Vertical moves that the listener leaves unhandled skip this check and return the
                // fallback candidate.
                if (direction == FOCUS_LEFT) {
                    return focused
                }
            }
            null -> {
                // With no outside listener, horizontal moves return null and vertical moves return
                // the fallback candidate.
                if (direction.isHorizontalDirection()) {
                    return null
                }
            }
        }
        return fallback
    }
}
