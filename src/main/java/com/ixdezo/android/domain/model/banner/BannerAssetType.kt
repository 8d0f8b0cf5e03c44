package com.ixdezo.android.domain.model.banner

/** What a banner leads to. */
enum class BannerAssetType { LIVE_CHANNEL, MOVIE, TV_SHOW, SPORT_EVENT, CONTENT_AREA, CONTENT_GROUP, PRODUCT, LINK, UNKNOWN }
