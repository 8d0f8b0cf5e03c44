/*
 * Lists the four states a payment security-mode label can show, with Kotlin entries kept for
 * enumeration.
 */
package com.ixdezo.ui.tv.payment.securitymode;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SecurityModeLabelState {
    AVAILABLE,
    SUBSCRIPTION,
    AUTH_REQUIRED,
    RESTORE_ACCESS;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
