/*
 * Lets a SearchState.Empty result sit in a Leanback row list as a Row.
 */
package search.row

import androidx.leanback.widget.Row as h_2
import com.ixdezo.tv.ui.search.model.SearchState

class SearchResultItem(val result: SearchState.Empty) : h_2()
