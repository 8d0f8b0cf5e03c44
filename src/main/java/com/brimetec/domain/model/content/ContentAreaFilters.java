/*
 * Pairs the regular and quick filters of one content area and reports whether either list has any
 * entries.
 */
package com.brimetec.domain.model.content;

import com.ixdezo.android.domain.model.filter.Filter;
import com.ixdezo.android.domain.model.filter.QuickFilter;

import java.util.Collection;
import java.util.List;

public final class ContentAreaFilters {
    private final List<QuickFilter> quickFilters;
    private final List<Filter> filters;

    /**
     * Stores the given lists as passed, without copying; the unchecked cast lets a list of a
     * QuickFilter subtype be held as List<QuickFilter>.
     */
    public ContentAreaFilters(List<Filter> filters, List<? extends QuickFilter> quickFilters) {
        this.filters = filters;
        this.quickFilters = (List<QuickFilter>)quickFilters;
    }

    public final List<Filter> getFilters() {
        return this.filters;
    }

    public final List<QuickFilter> getQuickFilters() {
        return this.quickFilters;
    }

    /**
     * Null and empty count the same here. The result is true only when both lists are null or
     * empty: filters null with quickFilters empty gives true, while a single quick filter gives
     * false.
     */
    public final boolean isEmpty() {
        Collection<Filter> filters = this.filters;
        if (filters == null || filters.isEmpty()) {
            Collection<QuickFilter> quickFilters = this.quickFilters;
            if (quickFilters == null || quickFilters.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public final boolean isNotEmpty() {
        return !isEmpty();
    }
}
