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
         * The bit mask i2 selects defaults: bit 16 forces z to true, and bit 32 forces str2 to
         * null. With i2 = 48 both defaults apply; with i2 = 0 both arguments pass through
         * unchanged.
         */
        public static Single fetchContentGroupVod(ContentFetcher contentFetcher, String str, Integer num, int i, ContentGroup.Type type, boolean z, String str2, int i2, Object obj) {
            // Any non-null obj throws, so callers must pass null.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchCGVod-PmYbwj8");
            }
            return contentFetcher.fetchContentGroupVod(str, num, i, type, (i2 & 16) != 0 ? true : z, (i2 & 32) != 0 ? null : str2);
        }
    }
}
