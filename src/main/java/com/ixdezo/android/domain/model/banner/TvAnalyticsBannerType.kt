package com.ixdezo.android.domain.model.banner

/** The kind of a banner, as analytics reports its clicks. */
enum class TvAnalyticsBannerType {
    AUTH_CATFISH, FTTB_KINO_ULTRA, FTTB_NASNAHA, LIGHT_START, RETURN_FTTB_BLOCKED,
    SUPER_POWER, SUPER_POWER_B2B, SUPER_POWER_PLUS, SUPER_POWER_STATE_2
}
