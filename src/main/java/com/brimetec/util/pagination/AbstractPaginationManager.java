/*
 * Tracks the current page and whether more pages exist, and turns them into an offset and limit
 * range. Subclasses supply the limit for each page. Callers read getPaginationRange, load that
 * many items, then pass the loaded count to updateManager, which sets hasNext and advances the
 * page. clear returns to page zero.
 */
package com.brimetec.util.pagination;

import java.util.List;

public abstract class AbstractPaginationManager {
    private int page;
    private boolean hasNext;

    public abstract List<PaginationLimit> getLimitList();
    public abstract int getLimit(int page);

    public final PaginationRange getPaginationRange() {
        return new PaginationRange(getOffset(), getLimit());
    }

    private int getLimit() {
        return getLimit(page);
    }

    /**
     * Sums the limits of all earlier pages; with limits 3 then 4, page 2 starts at 3 + 4 = 7.
     */
    private int getOffset() {
        if (page == 0) return page;
        int offset = 0;
        for (int i = 0; i < page; i++) {
            offset += getLimit(i);
        }
        return offset;
    }

    public final void updateManager(int itemListSize) {
        // Must run before incrementPage, because setHasNext compares against the limit of the page
        // just loaded.
        setHasNext(itemListSize);
        incrementPage();
    }

    private void setHasNext(int itemListSize) {
        // A full page means more may follow; e.g. 2 items against a limit of 4 ends paging.
        this.hasNext = itemListSize == getLimit();
    }

    private void incrementPage() {
        int previousPage = getPreviousPage(page);
        page = ++previousPage;
    }

    private int getPreviousPage(int actualPage) {
        return actualPage <= 0 ? 0 : actualPage;
    }

    public final boolean checkIfPageNeeded(final int listPosition, final int threshold) {
        // After updateManager the offset equals the items loaded so far, so the next page is
        // requested once the position comes within threshold of the end.
        return listPosition >= getPaginationRange().getOffset() - threshold ? hasNextPage() : false;
    }

    public final boolean hasNextPage() {
        // Page zero always reports a next page, so a load happens after clear even though clear
        // leaves hasNext unchanged.
        return hasNext || page == 0;
    }

    public final void clear() {
        page = 0;
    }

    public final int getPage() {
        return page;
    }
}
