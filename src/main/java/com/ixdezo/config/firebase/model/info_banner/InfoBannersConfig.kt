package com.ixdezo.config.firebase.model.info_banner

/** Remote "config_info_banners" (read by the info banner screens). */
class InfoBannersConfig
