/*
 * Fourteen navigation location constants, NONE among them, with entries holding a list built once
 * from values() in declaration order.
 */
package com.ixdezo.tv.analytics.firebase.listener;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NavigationTypeLocation {

    MENU, NAVIGATOR, CHIPS, CONTENT_GROUP, REC_CONTENT_GROUP, REC_ONBOARD_CONTENT_GROUP, MATCH_CENTER, EVENT, SEARCH, CREW, SPLASH,
    PROMOZONE, CONTENT_AREA, NONE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
