package com.ixdezo.config.firebase.model.lite_mode

/** How trailers start by themselves; the remote value is matched case-insensitively. */
enum class AutoPlayTrailerType(val value: String) {
    ALWAYS("always"),
    ON_FOCUS("on_focus"),
    NEVER("never");

    companion object {
        /** An unknown or null value gives NEVER. */
        fun fromValue(value: String?): AutoPlayTrailerType =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: NEVER
    }
}
