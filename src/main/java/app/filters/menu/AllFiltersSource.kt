/*
 * Hands out the repository's full filter list as a Single, with no change to the call or its
 * result.
 */
package app.filters.menu

import com.ixdezo.android.domain.model.filter.Filter
import io.reactivex.Single
import com.brimetec.domain.filters.FiltersRepository

class AllFiltersSource(
    private val filtersRepository: FiltersRepository
) {

    fun getAllFilters(): Single<List<Filter>> = filtersRepository.getAllFilters()

}
