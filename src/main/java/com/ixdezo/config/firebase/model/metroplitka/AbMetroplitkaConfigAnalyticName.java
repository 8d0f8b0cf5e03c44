package com.ixdezo.config.firebase.model.metroplitka;

import K6.c_2;

import androidx.annotation.Keep;

import kotlin.enums.a_2;

@Keep
public enum AbMetroplitkaConfigAnalyticName {
    /**
     * Each constant repeats its string in the annotation and in serializedName. Change both
     * together or they drift apart.
     */
    @c_2("variantA")
    A("variantA"),
    @c_2("variantB")
    B("variantB"),
    @c_2("variantC")
    C("variantC");

    private final String serializedName;

    private static final Lg.a_2 ENTRIES = a_2.a(values());

    public static Lg.a_2 getEntries() {
        return ENTRIES;
    }

    AbMetroplitkaConfigAnalyticName(String serializedName) {
        this.serializedName = serializedName;
    }

    public final String getSerializedName() {
        return serializedName;
    }
}
