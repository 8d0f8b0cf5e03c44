/*
 * Lists three banner kinds and keeps a static list of them built from values().
 */
package tv.oneplusone.feature.banners.data.type;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BannerType {
    CATFISH, AREA_BANNER, AD_BANNER;

    private static final EnumEntries<BannerType> entries = EnumEntriesKt.enumEntries(values());
}
