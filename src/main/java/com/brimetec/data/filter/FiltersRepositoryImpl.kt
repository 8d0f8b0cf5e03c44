/*
 * Implements FiltersRepository by passing each request to WFSession and converting the response
 * into domain models with the injected mappers. Every method makes one session call and maps its
 * Single result, and no state is kept between calls.
 */
package com.brimetec.data.filter

import com.commonWildfire.dto.filters.mapper.CompilationQuickFilterMapper
import com.commonWildfire.dto.filters.mapper.FilterMapper
import com.commonWildfire.dto.filters.mapper.SortingMapper
import com.ixdezo.android.domain.model.filter.Filter
import com.ixdezo.android.domain.model.filter.FilterVariant
import com.ixdezo.android.domain.model.filter.QuickFilter
import com.brimetec.data.network.wildfire.WFSession
import com.brimetec.domain.filters.FiltersRepository
import io.reactivex.Single
import tv.oneplusone.core.model.filter.Sorting

class FiltersRepositoryImpl(
    private val filterMapper: FilterMapper,
    private val sortingMapper: SortingMapper,
    private val compilationQuickFilterMapper: CompilationQuickFilterMapper,
    private val wfSession: WFSession,
) : FiltersRepository {
    override fun getAllFilters(): Single<List<Filter>> =
        wfSession.getAllFilters().map(filterMapper::mapList)

    override fun getFiltersForContentArea(contentAreaId: String): Single<List<Filter>> =
        wfSession.getFiltersForContentArea(contentAreaId).map(filterMapper::mapList)

    /**
     * Sends only the ids of the filter variants, plus the quick filter's id (null when no quick
     * filter is given), and returns the response's filterElementIds unchanged.
     */
    override fun getActiveFiltersIdForContentArea(
        filterVariants: List<FilterVariant>,
        filter: QuickFilter?,
    ): Single<List<String>> =
        wfSession.getActivateFilterIdsForContentArea(
            filterVariants.map { it.id },
            filter?.id,
        ).map { it.filterElementIds }

    override fun getSortingVariants(): Single<List<Sorting>> =
        wfSession.getSortingVariants().map(sortingMapper::mapList)

    override fun getQuickFilterForContentArea(contentAreaId: String): Single<List<QuickFilter>> =
        wfSession.getCompilationsForContentArea(contentAreaId).map(compilationQuickFilterMapper::mapList)

    /**
     * Asks for compilations with a null content area id, then keeps only Predefined quick filters
     * that are not Buy. The cast cannot fail because the filter has already checked the type, and
     * the mapped order is kept.
     */
    override fun getPredefineQuickFilters(): Single<List<QuickFilter.Predefined>> =
        wfSession
            .getCompilationsForContentArea(null)
            .map(compilationQuickFilterMapper::mapList)
            .flattenAsObservable { it }
            .filter { it is QuickFilter.Predefined && it !is QuickFilter.Predefined.Buy }
            .map { it as QuickFilter.Predefined }
            .toList()
}
