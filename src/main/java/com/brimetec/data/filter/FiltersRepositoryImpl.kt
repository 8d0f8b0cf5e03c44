package com.brimetec.data.filter

import com.commonWildfire.dto.filters.mapper.CompilationQuickFilterMapper
import com.commonWildfire.dto.filters.mapper.FilterMapper
import com.commonWildfire.dto.filters.mapper.SortingMapper
import com.ixdezo.android.domain.model.filter.Filter
import com.ixdezo.android.domain.model.filter.FilterVariant
import com.ixdezo.android.domain.model.filter.QuickFilter
import com.brimetec.data.network.wildfire.WFSession
import filters.FiltersRepository
import io.reactivex.Single
import tv.oneplusone.core.model.filter.Sorting

class FiltersRepositoryImpl(
    private val filterMapper: FilterMapper,
    private val sortingMapper: SortingMapper,
    private val compilationQuickFilterMapper: CompilationQuickFilterMapper,
    private val wfSession: WFSession,
) : FiltersRepository {
    override fun getAllFilters(): Single<List<Filter>> =
        wfSession.getAllFilters().F(filterMapper::mapList)

    override fun getFiltersForContentArea(contentAreaId: String): Single<List<Filter>> =
        wfSession.getFiltersForContentArea(contentAreaId).F(filterMapper::mapList)

    /**
     * Only the ids of the filter variants are sent, and a null quick filter sends a null id.
     */
    override fun getActiveFiltersIdForContentArea(
        filterVariants: List<FilterVariant>,
        filter: QuickFilter?,
    ): Single<List<String>> =
        wfSession.getActivateFilterIdsForContentArea(
            filterVariants.map { it.id },
            filter?.id,
        ).F { it.filterElementIds }

    override fun getSortingVariants(): Single<List<Sorting>> =
        wfSession.getSortingVariants().F(sortingMapper::mapList)

    override fun getQuickFilterForContentArea(contentAreaId: String): Single<List<QuickFilter>> =
        wfSession.getCompilationsForContentArea(contentAreaId).F(compilationQuickFilterMapper::mapList)

    /**
     * This passes a null content area id, unlike getQuickFilterForContentArea. Buy is rejected
     * even though it is a Predefined subtype. The later cast to Predefined depends on that same
     * type check.
     */
    override fun getPredefineQuickFilters(): Single<List<QuickFilter.Predefined>> =
        wfSession
            .getCompilationsForContentArea(null)
            .F(compilationQuickFilterMapper::mapList)
            .B { it }
            .w { it is QuickFilter.Predefined && it !is QuickFilter.Predefined.Buy }
            .N { it as QuickFilter.Predefined }
            .f0()
}
