/*
 * Four analytics action kinds, and the Kotlin entries list keeps them in declaration order from
 * SHOW to CLOSE.
 */
package com.ixdezo.tv.ui.catfish.analytics;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CatfishAnalyticsActions {
    SHOW,
    OPEN,
    DETAILS,
    CLOSE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

}
