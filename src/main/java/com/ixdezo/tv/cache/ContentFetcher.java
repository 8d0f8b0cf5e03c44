package com.ixdezo.tv.cache;

import com.commonWildfire.dto.assets.AssetType;
import com.ixdezo.android.domain.model.content.ContentGroup;
import com.ixdezo.android.domain.model.filter.QuickFilter;

import java.util.List;

import io.reactivex.Single;

import tv.oneplusone.core.model.filter.Sorting;

public interface ContentFetcher {

    Single fetchFilteredByIds(List filterIds, QuickFilter quickFilter, Sorting sorting, String sortOrder, int offset, int limit);
    Single fetchFilteredVods(String contentGroupId, QuickFilter quickFilter, Sorting sorting, String sortOrder, int offset, int limit);
    Single fetchContentById(String assetId);
    Single<List<promozone.PromotionItem>> getPromoZone(String promoZoneId);

    Single fetchVodPage(AssetType assetType, String assetId, int offset, int limit);
    Single fetchContentGroupVod(String contentGroupId, Integer offset, int limit, ContentGroup.Type type, boolean keepFirstPage, String filters);

    abstract class ContentFetcherDefaults {
        /**
         * The bit mask selects defaults: bit 16 forces keepFirstPage to true, and bit 32 forces filters
         * to null. With mask = 48 both defaults apply; with mask = 0 both arguments pass through
         * unchanged.
         */
        public static Single fetchContentGroupVod(ContentFetcher contentFetcher, String contentGroupId, Integer offset, int limit, ContentGroup.Type type, boolean keepFirstPage, String filters, int mask, Object marker) {
            // Any non-null marker throws, so callers must pass null.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchCGVod-PmYbwj8");
            }
            return contentFetcher.fetchContentGroupVod(contentGroupId, offset, limit, type, (mask & 16) != 0 ? true : keepFirstPage, (mask & 32) != 0 ? null : filters);
        }
    }
}
