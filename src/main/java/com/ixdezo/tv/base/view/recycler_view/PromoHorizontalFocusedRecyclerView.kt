/*
 * Provides the horizontal promo row, which asks an outside listener to resolve focus before
 * applying its own rules for each direction. A view without the promo_root id does not scroll the
 * row. shouldHandleFocusSearch filters focus searches by the focused view's id. resolveFocusSearch
 * returns the listener's target, keeps focus on the current view, or returns null or the fallback
 * candidate.
 */
package com.ixdezo.tv.base.view.recycler_view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ixdezo.tv.R
import focus.FocusSearchResult
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView
import app.tv.focus.isHorizontalDirection
import app.tv.focus.normalizePosition

class PromoHorizontalFocusedRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FastScrollHorizontalRecyclerView(context, attrs, defStyleAttr) {

    init {
        itemViewRootId = R.id.promo_root
    }

    override fun findFocusableView(position: Int, foundByParent: View): View? {
        return if (!foundByParent.isFocused) {
            foundByParent
        } else {
            val normalizedPosition = position.normalizePosition()
            findViewHolderForAdapterPosition(normalizedPosition)?.itemView
        }
    }

    override fun scrollIntoFocusView(foundByParent: View, direction: Int) {
        if (foundByParent.id == itemViewRootId) {
            super.scrollIntoFocusView(foundByParent, direction)
        }
    }

    override fun shouldHandleFocusSearch(focused: View?, direction: Int): Boolean {
        return when (focused?.id) {
            // From the see-all button every direction but right is handled. With no focused view
            // nothing is handled, and any other id handles all directions.
            R.id.see_all_button -> direction != FOCUS_RIGHT
            null -> false
            else -> true
        }
    }

    override fun resolveFocusSearch(focused: View?, direction: Int, fallback: View?): View? {
        // Only the second value of the pair is used. Without a listener the current position
        // counts as 0.
        val (_, currentPosition) = focusablePositionChangedListener?.currentPosition() ?: (0 to 0)

        // The listener receives focusedChild, the direct focused child of this view, rather than
        // the focused parameter.
        when (val result = outsideFocusSearchListener?.focusSearch(focusedChild, direction)) {
            is FocusSearchResult.Target -> {
                return result.view
            }
            FocusSearchResult.Unhandled -> {
                // For example, if the current position is 4 and no holder is bound at 5, left
                // keeps focus where it is and right returns null.
                if (direction.isHorizontalDirection()) {
                    val nextPosition = currentPosition + 1
                    val nextItem = findViewHolderForAdapterPosition(nextPosition)
                    if (nextItem == null) {
                        // reached last item of recycler view
                        if (direction == FOCUS_LEFT) {
                            return focused
                        }
                        return null
                    }
                }
                // When the listener leaves the move unhandled, left always keeps the current view.
                // Right with a next item, and any vertical move, takes the fallback candidate.
                return if (direction == FOCUS_LEFT) {
                    focused
                } else {
                    fallback
                }
            }
            // With no outside listener, horizontal moves return null and vertical moves fall
            // through to the fallback candidate.
            null -> {
                if (direction.isHorizontalDirection()) {
                    return null
                }
            }
        }

        return fallback
    }
}
