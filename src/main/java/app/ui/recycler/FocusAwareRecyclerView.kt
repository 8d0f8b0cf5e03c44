/*
 * Base RecyclerView that decides where D-pad focus moves next. focusSearch first lets the optional
 * scrollController claim the search, in which case focus stays put; otherwise the platform's
 * candidate goes through findNextFocus. That method either hands off to resolveFocusSearch
 * (outside listener, then the candidate, then the menu on a left move) or scrolls the candidate
 * into view and lets the subclass pick the final view. findScrollTarget reuses the same search for
 * scroll-driven moves, and parentRecycler, set on attach and cleared on detach, links nested
 * lists.
 */
package app.ui.recycler

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.menu.OpenMenuContract
import app.recycler.focus.FocusCheckStrategy
import app.tv.focus.findAncestor
import app.tv.focus.getFocusedPosition
import app.tv.focus.isFocusableChild
import app.tv.focus.isHorizontalDirection
import app.tv.focus.isAncestorOfNullable
import focus.FocusSearchResult
import focus.FocusablePositionChangedListener
import focus.OutsideFocusSearchListener
import tv.oneplusone.core.ui.tv.recycler.SecurityModeRecyclerView
import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.FocusInterceptor
import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.ScrollDirection
import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.ScrollPositionProvider
import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.fromFocusDirection

abstract class FocusAwareRecyclerView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : RecyclerView(context, attrs, defStyle), ScrollPositionProvider {

    /**
     * When set, it sees every key event and every focus search before the list handles them.
     */
    open var scrollController: FocusInterceptor? =
        null

    /**
     * Nearest enclosing FocusAwareRecyclerView; null for a top-level list or while detached.
     */
    var parentRecycler: FocusAwareRecyclerView? = null
    /**
     * Checked in order; the first strategy returning true ends the check and sends the search to
     * resolveFocusSearch.
     */
    val focusSearchInterceptors: MutableList<FocusCheckStrategy> = mutableListOf()
    var outsideFocusSearchListener: OutsideFocusSearchListener? = null
    var focusablePositionChangedListener: FocusablePositionChangedListener? = null
    /** Opens the side menu when focus leaves the list to the left with no target. */
    var openMenuContract: OpenMenuContract? = null

    // True while this list or its parent list is still settling after a scroll
    override fun canScroll(): Boolean = scrollState == SCROLL_STATE_SETTLING || parentRecycler?.scrollState == SCROLL_STATE_SETTLING

    /**
     * Returns true only when focus went to a SecurityModeRecyclerView parent; findScrollTarget
     * then reports the view as the target, otherwise it reports null.
     */
    private fun requestFocusOnView(view: View?): Boolean {
        // Inside a secure-mode list the focus goes to that list itself
        if (view?.parent is SecurityModeRecyclerView) {
            (view?.parent as View).requestFocus()
            return true
        }
        view?.requestFocus()
        return false
    }

    /**
     * With no interceptor the list always handles the search.
     */
    open fun shouldHandleFocusSearch(currentlyFocusedV: View?, direction: Int): Boolean {
        val interceptor = scrollController
        // A search the interceptor takes (a held key's scroll) is not the list's to handle.
        if (interceptor != null) {
            return !interceptor.onInterceptFocusSearch(
                this,
                currentlyFocusedV,
                direction,
                parentRecycler
            )
        }
        return true
    }

    fun runFocusSearchInterceptors(
        currentlyFocusedChild: View?,
        direction: Int,
        nextFocusV: View?
    ): Boolean {
        return focusSearchInterceptors.any {
            it.shouldMoveFocus(
                nextFocusV,
                currentlyFocusedChild,
                this,
                direction
            )
        }
    }


    /**
     * Checks run in order: strategies first, then the candidate equal to the current child
     * (already focused goes outside, otherwise null), then a null or foreign candidate goes
     * outside, and a candidate passing isFocusableChild yields null.
     */
    fun findNextFocus(
        currentlyFocusedChild: View?,
        direction: Int,
        nextFocusV: View? = super.focusSearch(currentlyFocusedChild, direction),
        allowScrollIntoView: Boolean = true
    ): View? {
        if (runFocusSearchInterceptors(
                currentlyFocusedChild,
                direction,
                nextFocusV
            )
        ) return resolveFocusSearch(currentlyFocusedChild, direction, nextFocusV)

        if (nextFocusV == currentlyFocusedChild && nextFocusV?.isFocused == true) return resolveFocusSearch(
            currentlyFocusedChild,
            direction,
            nextFocusV
        )
        if (nextFocusV == currentlyFocusedChild) return null

        if (nextFocusV == null || !isAncestorOfNullable(nextFocusV)) return resolveFocusSearch(
            currentlyFocusedChild,
            direction,
            nextFocusV
        )
        if (isFocusableChild(nextFocusV, direction)) return null
        if (!isAncestorOfNullable(nextFocusV)) return resolveFocusSearch(
            currentlyFocusedChild,
            direction,
            nextFocusV
        )

        // Vertical moves scroll only when allowScrollIntoView is true; horizontal moves always
        // scroll.
        if (allowScrollIntoView || direction.isHorizontalDirection)
            scrollIntoFocusView(nextFocusV, direction)
        // The subclass choice wins; when it returns null, the platform candidate is used.
        return getNextFocusCandidate(currentlyFocusedChild, nextFocusV, direction) ?: nextFocusV
    }

    abstract fun getNextFocusCandidate(
        currentlyFocusedChild: View?,
        nextFocusV: View,
        direction: Int
    ): View?

    abstract fun scrollIntoFocusView(nextFocusV: View, direction: Int)

    open fun resolveFocusSearch(
        currentlyFocusedChild: View?,
        direction: Int,
        nextFocusV: View?
    ): View? {
        // A Target from the outside listener wins; Unhandled or no listener falls back to the
        // candidate, and only a null candidate on a left move opens the menu, whose result is
        // returned.
        return when (val result = outsideFocusSearchListener?.focusSearch(currentlyFocusedChild, direction)) {
            is FocusSearchResult.Target -> result.view
            FocusSearchResult.Unhandled, null -> nextFocusV ?: openMenuContract?.takeIf { direction == View.FOCUS_LEFT }?.openMenu()
        }
    }

    override fun focusSearch(currentlyFocusedV: View?, direction: Int): View? {
        // Passes focusedChild, the direct child holding focus, not the argument view; returning
        // the current view keeps focus where it is.
        if (!shouldHandleFocusSearch(focusedChild, direction)) {
            return currentlyFocusedV
        }

        val nextFocusV = super.focusSearch(currentlyFocusedV, direction)
        return findNextFocus(
            focusedChild,
            direction,
            nextFocusV
        )
    }

    override fun findScrollTarget(direction: Int): Pair<Boolean, View?> {
        // Worked case: 6 children and step 1 allow a focused child index of 0 to 4; with 10 items,
        // a focused position of 9 gives 9 < 10, so it is the last item and nothing moves, while
        // position 8 gives 9 < 9, false.
        val step = ScrollDirection.fromFocusDirection(direction)?.step ?: 0
        val scrollAvailable = childCount - step
        val focusedIndex = children.toList().indexOf(focusedChild)
        val isFocusableChild = focusedIndex >= 0 && focusedIndex < scrollAvailable
        val isLastItem = (adapter?.let { it.itemCount - 1 } ?: -1) < getFocusedPosition() + step
        // The first value is true on both branches; only the second tells whether a view took
        // focus.
        return if (isFocusableChild && !isLastItem) {
            val nextFocusV = findNextFocus(focusedChild, direction, allowScrollIntoView = true)
            val keepFocus = requestFocusOnView(nextFocusV)
            true to if (keepFocus) nextFocusV else null
        } else {
            true to null
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        val interceptor = scrollController
        return if (interceptor == null) {
            super.dispatchKeyEvent(event)
        } else {
            // A null answer from the interceptor means it did not consume the event, so normal
            // dispatch runs.
            interceptor.onInterceptKeyEvent(
                event,
                focusedChild,
                this
            ) ?: super.dispatchKeyEvent(event)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Looks up the ancestor chain for the nearest enclosing list of this type.
        parentRecycler = this.findAncestor { it is FocusAwareRecyclerView } as? FocusAwareRecyclerView
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        parentRecycler = null
    }
}
