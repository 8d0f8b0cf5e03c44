package focus

import android.view.View

/** What an outside listener answers to a focus search: a view to move to, or nothing to say. */
sealed class FocusSearchResult {
    /** Focus goes to view; a null view means focus goes nowhere. */
    data class Target(val view: View?) : FocusSearchResult()

    /** The listener leaves the search to the list. */
    object Unhandled : FocusSearchResult()
}
