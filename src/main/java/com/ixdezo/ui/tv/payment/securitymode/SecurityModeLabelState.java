package com.ixdezo.ui.tv.payment.securitymode;

import kotlin.enums.a_2;

public enum SecurityModeLabelState {
    AVAILABLE,
    SUBSCRIPTION,
    AUTH_REQUIRED,
    RESTORE_ACCESS;

    /**
     * entries is built once from values(), in declaration order.
     */
    private static final Lg.a_2 entries = a_2.a(values());
}
