package app.filters.menu

import com.ixdezo.android.domain.model.filter.Filter
import qg.v_2
import repository.FiltersRepository

class AllFiltersSource(
    private val filtersRepository: FiltersRepository
) {

    /**
     * Takes no content area, unlike the per-area repository calls.
     */
    fun getAllFilters(): v_2<List<Filter>> = filtersRepository.getAllFilters()

}
