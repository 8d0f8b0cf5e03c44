/*
 * Lists catfish banner kinds, including warning variants and a NONE constant, and keeps a static
 * list of them built from values().
 */
package tv.oneplusone.feature.banners.data.type;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CatfishBannerType {
    LIGHT_START, SUPER_POWER, SUPER_POWER_PLUS, AUTH_CATFISH, SUPER_POWER_PLUS_WARNING, AGE_21_VERIFICATION, SUPER_POWER_STATE_2, BLOCKED, NASNAGA, NASNAGA_WARNING, KINO_ULTRA, KINO_ULTRA_WARNING, NONE;

    private static final EnumEntries<CatfishBannerType> entries = EnumEntriesKt.enumEntries(values());
}
