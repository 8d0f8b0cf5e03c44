package com.ixdezo.tv.common.restart;

import kotlin.enums.a_2;

public enum RestartReason {
    LANGUAGE_CHANGED,
    LOGOUT,
    INCORRECT_STATE,
    UNKNOWN,
    INCORRECT_APP_STATE;

    /**
     * Built from values(), so it follows declaration order. Reordering the constants changes both
     * this and every ordinal.
     */
    private static final Lg.a_2 ENTRIES = a_2.a(values());
}
