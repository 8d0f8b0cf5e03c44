package app.recycler.focus

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A check a list runs on each focus search; true hands the search to the list's outside listener. */
fun interface FocusCheckStrategy {
    fun shouldIntercept(nextFocusV: View?, currentlyFocused: View?, recyclerView: RecyclerView, direction: Int): Boolean
}
