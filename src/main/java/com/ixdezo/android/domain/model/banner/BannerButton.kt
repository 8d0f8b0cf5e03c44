package com.ixdezo.android.domain.model.banner

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A button of a big-screen banner: its text, the link or entity it opens and the entity's kind. */
@Parcelize
data class BannerButton(
    val link: String? = null,
    val entityId: String? = null,
    val text: String? = null,
    val bannerAssetType: BannerAssetType = BannerAssetType.UNKNOWN,
    val discriminator: String? = null,
) : Parcelable
