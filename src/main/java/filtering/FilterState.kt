package filtering

import com.brimetec.domain.navigation.GroupId
import com.ixdezo.android.domain.model.filter.QuickFilter
import tv.oneplusone.core.model.filter.Sorting

/** What a show-more screen filters by: its content group, the predefined quick filter and the sorting. */
data class FilterRequest(
    val contentGroupId: GroupId,
    val predefined: QuickFilter.Predefined?,
    val sorting: Sorting?,
)

/** The filters a show-more screen offers (sorting and quick filters, when enabled) and the one applied. */
data class FilterState(
    val filtersEnabled: Boolean,
    val sortData: Sorting?,
    val quickFilters: List<QuickFilter.Predefined>,
    val filterApplied: QuickFilter.Predefined?,
)
