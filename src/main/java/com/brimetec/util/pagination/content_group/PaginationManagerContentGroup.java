/*
 * Pages content groups with a smaller first page. Page zero uses the FirstLimit of 3 and every
 * later page the DefaultLimit of 4, so offsets run 0, 3, 7, 11. A first load of 3 groups therefore
 * keeps paging, while a later load of fewer than 4 ends it.
 */
package com.brimetec.util.pagination.content_group;

import com.brimetec.util.pagination.AbstractPaginationManager;
import com.brimetec.util.pagination.PaginationLimit;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PaginationManagerContentGroup extends AbstractPaginationManager {

    @Override
    public List<PaginationLimit> getLimitList() {
        return CollectionsKt.listOf(
                new PaginationLimit.FirstLimit(3),
                new PaginationLimit.DefaultLimit(4)
        );
    }

    @Override
    public int getLimit(int page) {
        // Each call rebuilds the limit list and filters it by subtype; first() throws if no limit
        // of the needed subtype is present.
        if (page == 0) {
            final List<PaginationLimit.FirstLimit> firstLimits = new ArrayList<>();
            for (final PaginationLimit limit : getLimitList()) {
                if (limit instanceof PaginationLimit.FirstLimit) {
                    firstLimits.add((PaginationLimit.FirstLimit) limit);
                }
            }
            // Only one FirstLimit exists, so page zero always gets 3.
            return CollectionsKt.first(firstLimits).getLimit();
        } else {
            final List<PaginationLimit.DefaultLimit> defaultLimits = new ArrayList<>();
            for (final PaginationLimit limit : getLimitList()) {
                if (limit instanceof PaginationLimit.DefaultLimit) {
                    defaultLimits.add((PaginationLimit.DefaultLimit) limit);
                }
            }
            // Any page above zero gets 4, the first DefaultLimit in the list.
            return CollectionsKt.first(defaultLimits).getLimit();
        }
    }
}
