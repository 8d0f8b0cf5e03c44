package com.brimetec.domain.filters;

import filter.Filter;
import filter.FilterItem;
import filter.QuickFilter;
import filter.SortingVariant;

import java.util.List;

import so.v_2;

public interface FiltersRepository {
    v_2<List<Filter>> getFiltersForContentArea(String id);
    v_2<List<Filter>> getAllFilters();
    v_2<List<QuickFilter>> getQuickFilterForContentArea(String id);
    v_2<List<SortingVariant>> getSortingVariants();
    v_2<List<QuickFilter.QuickFilterPreset>> getPredefineQuickFilters();
    /**
     * Takes the selected filter items together with a quick filter and returns ids as a list.
     * Either input can contribute to the result.
     */
    v_2<List<String>> getActiveFiltersIdForContentArea(List<? extends FilterItem> filters, QuickFilter quickFilter);
}
