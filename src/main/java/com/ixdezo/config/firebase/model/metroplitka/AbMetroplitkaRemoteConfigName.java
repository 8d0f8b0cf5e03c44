/*
 * Three layout names read from config, where Gson maps the strings big, small and tabs to these
 * constants and @Keep stops code shrinking from renaming them.
 */
package com.ixdezo.config.firebase.model.metroplitka;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum AbMetroplitkaRemoteConfigName {
    @SerializedName("big")
    BIG,
    @SerializedName("small")
    SMALL,
    @SerializedName("tabs")
    TABS;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
