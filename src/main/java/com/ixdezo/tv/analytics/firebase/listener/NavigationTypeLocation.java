package com.ixdezo.tv.analytics.firebase.listener;

import kotlin.enums.a_2;

/**
 * The locations a navigation action can be attributed to, with NONE last.
 */
public enum NavigationTypeLocation {

    MENU, NAVIGATOR, CHIPS, CONTENT_GROUP, REC_CONTENT_GROUP, REC_ONBOARD_CONTENT_GROUP, MATCH_CENTER, EVENT, SEARCH, CREW, SPLASH,
    PROMOZONE, CONTENT_AREA, NONE;

    private static final Lg.a_2 entries = a_2.a(values());
}
