/*
 * Allows a focus move only when the current view actually has focus and is either the reported
 * focused view or the view returned by the recycler's findFocus. A null current view is always
 * refused.
 */
package app.recycler.focus

import android.view.View
import app.ui.recycler.FocusAwareRecyclerView

class FocusedViewStrategy : FocusCheckStrategy {

    override fun shouldMoveFocus(
        currentView: View?,
        focusedView: View?,
        recyclerView: FocusAwareRecyclerView,
        direction: Int
    ): Boolean {
        val isFocusedInTree =
            currentView == focusedView || currentView == recyclerView.findFocus()
        return if (currentView != null) {
            isFocusedInTree && currentView.isFocused
        } else {
            false
        }
    }
}
