package com.ixdezo.android.domain.model.banner

/** A button of a big-screen banner: its text, the link or entity it opens and the entity's kind. */
data class BannerButton(
    val link: String? = null,
    val entityId: String? = null,
    val text: String? = null,
    val bannerAssetType: BannerAssetType = BannerAssetType.UNKNOWN,
    val discriminator: String? = null,
)
