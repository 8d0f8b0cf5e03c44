/*
 * Lists seven deep-link kinds; ENTRIES wraps values() as a Kotlin EnumEntries list in declaration
 * order.
 */
package com.ixdezo.tv.ui.main.big_screen.deeplinks.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeepLinkType {
    LIVE_CHANEL,
    START_PAGE_LIVE,
    CONTENT_AREA,
    CONTENT_GROUP,
    MOVIE,
    SERIES,
    SPORT_EVENT;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
