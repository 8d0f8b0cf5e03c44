package focus

import android.view.View

/** Asked where focus goes when a search leaves a list. */
fun interface OutsideFocusSearchListener {
    fun focusSearch(focused: View?, direction: Int): FocusSearchResult
}
