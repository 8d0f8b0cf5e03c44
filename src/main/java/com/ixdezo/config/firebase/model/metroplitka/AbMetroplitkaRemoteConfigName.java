package com.ixdezo.config.firebase.model.metroplitka;

import K6.c_2;

import androidx.annotation.Keep;

import kotlin.enums.a_2;

@Keep
public enum AbMetroplitkaRemoteConfigName {
    /**
     * The annotation strings are lowercase while the constant names are uppercase. Keep each pair
     * matched when adding values.
     */
    @c_2("big")
    BIG,
    @c_2("small")
    SMALL,
    @c_2("tabs")
    TABS;

    private static final Lg.a_2 ENTRIES = a_2.a(values());

    public static Lg.a_2 getEntries() {
        return ENTRIES;
    }
}
