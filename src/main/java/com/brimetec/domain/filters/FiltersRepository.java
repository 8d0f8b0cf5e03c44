package com.brimetec.domain.filters;

import filter.Filter;
import filter.FilterItem;
import filter.QuickFilter;
import filter.SortingVariant;

import java.util.List;

import io.reactivex.Single;

public interface FiltersRepository {
    Single<List<Filter>> getFiltersForContentArea(String id);
    Single<List<Filter>> getAllFilters();
    Single<List<QuickFilter>> getQuickFilterForContentArea(String id);
    Single<List<SortingVariant>> getSortingVariants();
    Single<List<QuickFilter.Predefined>> getPredefineQuickFilters();
    /**
     * Takes the selected filter items together with a quick filter and returns ids as a list.
     * Either input can contribute to the result.
     */
    Single<List<String>> getActiveFiltersIdForContentArea(List<? extends FilterItem> filters, QuickFilter quickFilter);
}
