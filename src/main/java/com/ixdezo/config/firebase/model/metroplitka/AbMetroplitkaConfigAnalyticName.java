/*
 * Enum of three variants whose @SerializedName strings are what Gson reads and writes, with the
 * same string also kept in serializedName for code that needs it without Gson. @Keep stops code
 * shrinking from removing or renaming the constants that Gson's reflection looks up.
 */
package com.ixdezo.config.firebase.model.metroplitka;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum AbMetroplitkaConfigAnalyticName {
    @SerializedName("variantA")
    A("variantA"),
    @SerializedName("variantB")
    B("variantB"),
    @SerializedName("variantC")
    C("variantC");

    private final String serializedName;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    AbMetroplitkaConfigAnalyticName(String serializedName) {
        this.serializedName = serializedName;
    }

    public final String getSerializedName() {
        return serializedName;
    }
}
