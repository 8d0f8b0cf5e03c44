/*
 * Lists three sign-in choices, and the Kotlin entries list keeps them in declaration order.
 */
package com.ixdezo.tv.ui.auth.login.utils;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ChooseAuthType {
    MOBILE_NUMBER,
    PERSONAL_ACCOUNT,
    QR_CODE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
