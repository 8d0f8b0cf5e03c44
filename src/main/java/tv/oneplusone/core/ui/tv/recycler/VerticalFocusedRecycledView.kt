package tv.oneplusone.core.ui.tv.recycler

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import focus.GridFocusPositionChangeListener
import android.view.View.OnFocusChangeListener as FocusChangeListener
import scroll.VerticalScrollHelper
import tv.oneplusone.core.ui.tv.recycler.models.FocusedAdapterType
import app.tv.focus.getFocusedPosition
import app.tv.focus.getViewTop
import app.tv.focus.isHorizontalDirection
import app.tv.focus.isVerticalDirection
import app.tv.focus.nextIndex
import app.tv.focus.normalizePosition

open class VerticalFocusedRecycledView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFocusedRecyclerView(context, attributeSet, defStyleAttr) {

    var runnable: Runnable? = null
    var canScrollRunnable: Runnable? = null

    /**
     * The getter always returns null and the setter discards its value.
     */
    var verticalScrollHelper: VerticalScrollHelper?
        get() = null
        set(value) {}
    var gridFocusPositionChangeListener: GridFocusPositionChangeListener? = null
    /**
     * Never cleared in this class, so after one addDecorationWithPendingFocus every later child
     * focus posts invalidateItemDecorations.
     */
    private var decorationAdded = false

    override var recyclerType: FocusedAdapterType = FocusedAdapterType.VerticalAdapterType

    /**
     * Adds the decoration and marks that a refresh is due on the next child focus
     */
    fun addDecorationWithPendingFocus(decoration: RecyclerView.ItemDecoration) {
        decorationAdded = true
        addItemDecoration(decoration)
    }

    /**
     * Posts a refresh once a decoration was added through [addDecorationWithPendingFocus]
     */
    private fun postDecorationRefreshIfAdded() {
        if (decorationAdded) {
            post { invalidateItemDecorations() }
        }
    }

    override fun shouldHandleFocusSearch(focused: View?, direction: Int): Boolean = true

    /**
     * Cancels pending callbacks and schedules the scroll delay runnable
     */
    private fun scheduleDelayedScroll(v: View?, focusChangeListener: FocusChangeListener?) {
        val scrollToTop = v.getViewTop()?.let { top -> { smoothScrollBy(0, top, null, 1) } }

        // Removing the old callbacks first leaves at most one pending instance of each runnable.
        runnable?.let(::removeCallbacks)
        canScrollRunnable?.let(::removeCallbacks)

        // Only marks the end of the scroll delay
        canScrollRunnable = Runnable { }

        // 300 ms with no work, only marking the end of the delay.
        postDelayed(canScrollRunnable, 300)
    }

    /**
     * Cancels pending callbacks and schedules the focus and scroll delay runnables
     */
    private fun scheduleAnimatedScroll(v: View?, grandPosition: Int, focusChangeListener: FocusChangeListener?, previousView: View) {
        val scrollToTop = v.getViewTop()?.let { top -> { smoothScrollBy(0, top, null, 500) } }

        runnable?.let(::removeCallbacks)
        canScrollRunnable?.let(::removeCallbacks)

        // Both runnables have no work of their own, they only occupy the delays
        runnable = Runnable { }
        canScrollRunnable = Runnable { }

        // canScrollRunnable fires at 350 ms and runnable at 100 ms, so runnable always finishes
        // first.
        postDelayed(canScrollRunnable, 350)
        postDelayed(runnable, 100)
    }

    override fun findFocusInNestedContainer(foundByParent: View, direction: Int): View? {
        // Horizontal moves return null, so the base focusSearch keeps the candidate it found.
        if (direction.isHorizontalDirection()) {
            return null
        }

        // Without a listener both row and nested positions default to 0.
        val (position, grandPosition) = focusablePositionChangedListener?.currentPosition() ?: Pair(0, 0)

        val parentView = runCatching { findViewHolderForAdapterPosition(position)?.itemView?.findViewWithTag<View>("focusedContainer") }.getOrNull()

        fun foundWrapper(): SecurityModeRecyclerView? =
            findViewHolderForAdapterPosition(position)?.itemView?.findViewWithTag<SecurityModeRecyclerView>(
                "focusedContainer"
            )

        // A failing lookup counts as having no nested SecurityModeRecyclerView.
        val grandView = runCatching { foundWrapper() }.getOrNull()

        val positionView = findViewHolderForAdapterPosition(position)?.itemView
        post {
            // animation is Lazy, so the animated choice is fixed at its first read; preferences
            // set afterwards are not seen.
            if (animation.value) {
                scheduleAnimatedScroll(positionView, grandPosition, null, foundByParent)
            } else {
                scheduleDelayedScroll(positionView, null)
            }
        }

        // Prefers the item at grandPosition inside the nested grid, else the candidate found by
        // the parent.
        return grandView?.findViewHolderForAdapterPosition(grandPosition)?.itemView ?: foundByParent
    }

    override fun notifyFocusPositionChanged(foundByParent: View, scrollDirection: Int) {
        // Only vertical moves change the row position; horizontal ones notify nothing.
        if (scrollDirection.isVerticalDirection) {
            val focusPosition = getFocusedPosition().let { rvFocusPosition ->
                when (rvFocusPosition) {
                    RecyclerView.NO_POSITION -> getChildAdapterPosition(foundByParent).normalizePosition()
                    else -> rvFocusPosition
                }
            }

            val nextFocusPosition = nextIndex(scrollDirection, focusPosition)

            focusablePositionChangedListener?.onRowChanged(nextFocusPosition)
            gridFocusPositionChangeListener?.onPositionChanged(focusPosition, nextFocusPosition)
        }
    }

    override fun requestChildFocus(child: View?, focused: View?) {
        super.requestChildFocus(child, focused)
        // Runs after super, so the new focused child is already recorded before invalidateItemDecorations is posted.
        postDecorationRefreshIfAdded()
    }

    companion object
}
