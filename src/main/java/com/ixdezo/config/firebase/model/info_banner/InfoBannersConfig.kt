package com.ixdezo.config.firebase.model.info_banner

/** Remote "config_info_banners": the info banners switched on, by id. */
data class InfoBannersConfig(
    val enabled: Boolean = false,
    val bannerIds: List<String> = emptyList()
)
