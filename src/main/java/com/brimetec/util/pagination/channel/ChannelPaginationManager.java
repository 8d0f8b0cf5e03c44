/*
 * Pages channels in fixed steps of ten. The limit list holds one default limit, and every page,
 * the first included, uses it, so offsets run 0, 10, 20.
 */
package com.brimetec.util.pagination.channel;

import com.brimetec.util.pagination.AbstractPaginationManager;
import com.brimetec.util.pagination.PaginationLimit;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ChannelPaginationManager extends AbstractPaginationManager {

    @Override
    public List<PaginationLimit> getLimitList() {
        return CollectionsKt.listOf(new PaginationLimit.DefaultLimit(10));
    }

    @Override
    public int getLimit(int page) {
        // The page argument is not used.
        return CollectionsKt.first(getLimitList()).getLimit();
    }
}
