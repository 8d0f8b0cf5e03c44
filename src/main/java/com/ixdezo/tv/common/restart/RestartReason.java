/*
 * Five fixed reason constants, with a private ENTRIES list holding them in declaration order.
 */
package com.ixdezo.tv.common.restart;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RestartReason {
    LANGUAGE_CHANGED,
    LOGOUT,
    INCORRECT_STATE,
    UNKNOWN,
    INCORRECT_APP_STATE;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
