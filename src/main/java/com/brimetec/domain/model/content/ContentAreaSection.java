/*
 * Names the app's content-area sections, with UNDEFINED as the last constant; the entry list is
 * built once at class load from values(), in declaration order.
 */
package com.brimetec.domain.model.content;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ContentAreaSection {
    PROFILE,
    PROFILE_ANONYMOUS,
    CREATE_PROFILE,
    CHOOSE_PROFILE,
    HOME,
    SETTINGS,
    SEARCH,
    APPS,
    LIVE,
    MOVIES,
    SERIES,
    MY_AREA,
    PROGRAMMES,
    CARTOONS,
    SPORT,
    PREMIERES,
    ADULT,
    EDUCATION,
    UNDEFINED;
    private static final EnumEntries ENTRIES;

    public static EnumEntries getEntries() {
        return ContentAreaSection.ENTRIES;
    }

    static {
        ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
