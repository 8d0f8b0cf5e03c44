/*
 * Adds grid-aware focus rules to a focus-aware recycler laid out by a GridLayoutManager, keeping
 * its position in step with focusablePositionChangedListener. focusSearch takes the superclass
 * result and then, from the focused item's adapter position and spanCount, toggles menu visibility
 * through MenuVisibilityContract, blocks moves at the last group or first span slot, or schedules
 * a scroll of parentRecycler. requestFocus and getNextFocusCandidate restore focus to the
 * listener's stored second position, falling back when that item is not laid out.
 */
package tv.oneplusone.core.ui.tv.recycler

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import contracts.MenuVisibilityContract
import contracts.SecurityModeScrollContract
import app.tv.focus.divide
import app.tv.focus.getFocusedPosition
import app.tv.focus.getViewTop
import app.tv.focus.nextIndexWide
import app.tv.focus.normalizePosition
import app.ui.recycler.FocusAwareRecyclerView
import kotlin.math.ceil

class SecurityModeRecyclerView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0): FocusAwareRecyclerView(context, attributeSet, defStyleAttr) {

    private var menuVisibilityContract: MenuVisibilityContract? = null

    override fun shouldHandleFocusSearch(view: View?, direction: Int): Boolean = true

    fun setSecurityModeScrollContract(securityModeScrollContract:
                                               SecurityModeScrollContract?) {
      // empty
    }

    fun getSecurityModeScrollContract(): SecurityModeScrollContract? = null

    fun setMenuVisibilityContract(menuVisibilityContract: MenuVisibilityContract?) {
        this.menuVisibilityContract = menuVisibilityContract
    }

    fun getMenuVisibilityContract(): MenuVisibilityContract? = menuVisibilityContract

    override fun getNextFocusCandidate(
        focused: View?,
        foundByParent: View,
        scrollDirection: Int
    ): View {
        // Uses the second value of currentPosition(); with no listener it falls back to position
        // 0.
        val localFocusedPosition = focusablePositionChangedListener?.currentPosition()?.second ?: 0

        // findViewHolderForAdapterPosition returns null for an item that is not laid out, and then
        // the parent's candidate is kept.
        val focusableView = findViewHolderForAdapterPosition(localFocusedPosition)?.itemView
        return focusableView ?: foundByParent
    }

    override fun scrollIntoFocusView(foundByParent: View, scrollDirection: Int) {
        val focusPosition = getFocusedPosition()
        // When the recycler reports NO_POSITION, the start index comes from foundByParent through
        // getChildAdapterPosition and normalizePosition.
        val nextFocusPosition = nextIndexWide(scrollDirection, if (focusPosition == RecyclerView.NO_POSITION) {
            getChildAdapterPosition(foundByParent).normalizePosition()
        } else {
            focusPosition
        })

        // The first value is passed back unchanged; only the second index moves to
        // nextFocusPosition.
        val currentAdapterPosition = focusablePositionChangedListener?.currentPosition()?.first ?: 0
        focusablePositionChangedListener?.onPositionChanged(currentAdapterPosition, nextFocusPosition)
    }

    override fun focusSearch(focused: View?, direction: Int): View? {
        // Computed first so that every early return below yields the superclass result.
        val newFocusedView = super.focusSearch(focused, direction)

        val lmn = layoutManager as? GridLayoutManager ?: return newFocusedView

        val focusGroupWidth = lmn.spanCount
        val itemCount = adapter?.itemCount ?: return newFocusedView

        // runCatching is inline, so the inner return exits focusSearch when focused is null; an
        // exception from getChildAdapterPosition also falls back to the default result.
        val focusedAdapterPosition = runCatching {
            focused?.let { getChildAdapterPosition(it) } ?: return newFocusedView
        }

        if (focusedAdapterPosition.isFailure) return newFocusedView

        val adapterPosition = focusedAdapterPosition.getOrNull() ?: 0

        when(direction) {
            View.FOCUS_LEFT -> {
                val focusColumnSize = adapterPosition.divide(focusGroupWidth)

                if (focusColumnSize == 1) {
                    menuVisibilityContract?.setMenuVisible(true)
                }
            }
            View.FOCUS_RIGHT -> {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    // Moving right with a known position always hides the menu, even when focus
                    // then stays put.
                    menuVisibilityContract?.setMenuVisible(false)

                    // Example: 10 items with spanCount 4 give ceil(2.5) = 3, so a position whose
                    // divide result is 2 keeps focus on the focused view.
                    val maxColumn = ceil(itemCount / focusGroupWidth.toDouble()).toInt()
                    if (adapterPosition.divide(focusGroupWidth) == (maxColumn - 1)) {
                        return focused
                    }
                }
            }
            View.FOCUS_UP -> {
                // Returning null offers no next view; with spanCount 4, positions 0, 4 and 8 stop
                // here, while NO_POSITION gives -1 and does not.
                if (adapterPosition.rem(focusGroupWidth) == 0) return null
            }
            View.FOCUS_DOWN -> {
                // Posted so the parent work runs after this focus search has returned the default
                // result; with spanCount 4, position 7 gives 3 and triggers it.
                post {
                    val remRest = adapterPosition.rem(focusGroupWidth)

                    if (remRest == focusGroupWidth - 1) {
                        // Captured before findScrollTarget runs, so the listener scrolls to the
                        // view that held parent position 1 at that moment.
                        val focusedView = parentRecycler?.findViewHolderForAdapterPosition(1)?.itemView

                        parentRecycler?.findScrollTarget(direction)
                        // The listener removes itself after its first layout change, so each
                        // registration restores once.
                        parentRecycler?.addOnLayoutChangeListener(FocusRestoreListener(focusedView, this))
                    }
                }
            }
        }

        return newFocusedView
    }

    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        // The position is read now, but focus moves only in the posted block; true is returned
        // before that happens.
        val focusPosition = focusablePositionChangedListener?.currentPosition()?.second ?: 0
        post {
            // super.requestFocus runs only when no laid-out item exists at that position.
            findViewHolderForAdapterPosition(focusPosition)?.itemView?.requestFocus() ?: super.requestFocus(direction, previouslyFocusedRect)
        }
        return true
    }

    class FocusRestoreListener(private val focusedView: View?, private val recyclerView: SecurityModeRecyclerView): View.OnLayoutChangeListener {

        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            // When getViewTop yields null no scroll happens, yet the listener is still removed.
            focusedView.getViewTop()?.let { viewTop -> recyclerView.parentRecycler?.smoothScrollBy(0, viewTop) }
            recyclerView.parentRecycler?.removeOnLayoutChangeListener(this)
        }
    }
}
