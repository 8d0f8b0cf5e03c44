package app.recycler.focus

import android.view.View
import app.ui.recycler.FocusAwareRecyclerView

/** A check a list runs on each focus search; true hands the search to the list's outside listener. */
fun interface FocusCheckStrategy {
    fun shouldMoveFocus(currentView: View?, focusedView: View?, recyclerView: FocusAwareRecyclerView, direction: Int): Boolean
}
