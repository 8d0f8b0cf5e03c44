/*
 * Six constants in declaration order, which ENTRIES wraps as a Kotlin EnumEntries list built from
 * values().
 */
package com.ixdezo.android.data.cache.policy;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InvalidateReason {
    AUTH,
    PURCHASE,
    LANGUAGE,
    AVAILABLE_PRODUCTS_API,
    RELATED_PRODUCTS_API,
    ASSETS_API;

    private static final EnumEntries<InvalidateReason> ENTRIES = EnumEntriesKt.enumEntries(values());
}
