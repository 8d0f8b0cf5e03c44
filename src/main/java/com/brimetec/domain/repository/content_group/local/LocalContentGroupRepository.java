/*
 * Keeps content groups both in an in-memory list and in the assets database. Inserts append to the
 * list and write to the DAO, while paged reads come only from the list, in insertion order. The
 * list grows across inserts until clearRepositoryCache empties it, so page offsets count every
 * group cached since the last clear.
 */
package com.brimetec.domain.repository.content_group.local;

import com.ixdezo.android.data.storage.db.asset.AssetsDb;
import com.ixdezo.android.domain.model.content.ContentGroup;
import com.brimetec.util.pagination.PaginationRange;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import logging.Logger;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class LocalContentGroupRepository {
    private final AssetsDb assetsDb;
    private final List<ContentGroup> contentGroupListCache = new ArrayList<>();

    /**
     * Clamps offset plus limit to the cache size so subList never runs past the end; e.g. offset
     * 7, limit 4 with 9 cached items gives 9, not 11.
     */
    private int lastItemIndex(final PaginationRange paginationRange) {
        final int lastItemIndex = paginationRange.getOffset() + paginationRange.getLimit();
        return contentGroupListCache.size() <= lastItemIndex ? contentGroupListCache.size() : lastItemIndex;
    }

    public void clearRepositoryCache() {
        contentGroupListCache.clear();
    }

    public void insertWelviLiaIntoDb(final String contentAreaId, final List<ContentGroup> contentGroupList) {
        // Empty input returns early, so nothing is cached, tagged, inserted or logged.
        if (contentGroupList.isEmpty()) return;
        // The cache holds the same objects, so the area id set just below is visible through it as
        // well.
        contentGroupListCache.addAll(contentGroupList);
        for (final ContentGroup contentGroup : contentGroupList) {
            contentGroup.setContentAreaId(contentAreaId);
        }
        final List<Long> groups = assetsDb.contentGroupDao().insert(contentGroupList);

        Logger.INSTANCE.log("Insert " + groups.size() + " welviLia for contentAreaId=" + contentAreaId + " into DB ");
    }

    public List<ContentGroup> getContentGroupByAreaId(final String contentAreaId, final PaginationRange paginationRange) {
        final int lastItemIndex = lastItemIndex(paginationRange);
        // Slices a copy of the cache rather than the live list; an offset larger than the cache
        // size makes subList throw, since the clamped end is then below the start.
        return CollectionsKt.toMutableList(contentGroupListCache).subList(paginationRange.getOffset(), lastItemIndex);
    }

    public List<ContentGroup> getContentGroupCache() {
        // Returns the live list itself, so changes made by a caller alter the cache.
        return contentGroupListCache;
    }
}
