/*
 * Lists area banner kinds, including several SUPER_POWER variants, and keeps a static list of them
 * built from values().
 */
package tv.oneplusone.feature.banners.data.type;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AreaBannerType {
    LIGHT_START, SUPER_POWER, SUPER_POWER_PLUS, SUPER_POWER_B2B, SUPER_POWER_STATE_2, AUTH, BLOCKED, NASNAGA, KINO_ULTRA;

    private static final EnumEntries<AreaBannerType> entries = EnumEntriesKt.enumEntries(values());
}
