/*
 * Supplies filters, quick filters, predefined quick filters and sorting options as RxJava Singles,
 * either for one content area or for all.
 */
package com.brimetec.domain.filters;

import com.ixdezo.android.domain.model.filter.Filter;
import com.ixdezo.android.domain.model.filter.FilterVariant;
import com.ixdezo.android.domain.model.filter.QuickFilter;
import tv.oneplusone.core.model.filter.Sorting;

import java.util.List;

import io.reactivex.Single;

public interface FiltersRepository {
    Single<List<Filter>> getFiltersForContentArea(String id);
    Single<List<Filter>> getAllFilters();
    Single<List<QuickFilter>> getQuickFilterForContentArea(String id);
    Single<List<Sorting>> getSortingVariants();
    Single<List<QuickFilter.Predefined>> getPredefineQuickFilters();
    /**
     * Takes the chosen filter variants and a quick filter, and yields the ids of the filters that
     * are active for them.
     */
    Single<List<String>> getActiveFiltersIdForContentArea(List<FilterVariant> filters, QuickFilter quickFilter);
}
