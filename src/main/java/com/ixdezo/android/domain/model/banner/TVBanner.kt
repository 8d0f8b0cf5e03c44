package com.ixdezo.android.domain.model.banner

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The big-screen banner shown on start: none, or one with its picture, buttons, kind and place in the queue. */
sealed class TVBanner {
    data object EmptyTVBanner : TVBanner()

    /** showed is kept between starts so each banner is shown once in its turn. */
    @Parcelize
    data class TVBannerItem(
        val button: BannerButton?,
        val image: String?,
        val secondaryButton: BannerButton?,
        val bannerType: BannerType,
        val name: String?,
        val id: String?,
        val promoBannerGroupId: String?,
        val position: Int?,
        val spId: String?,
        var showed: Boolean = false,
    ) : TVBanner(), Parcelable
}
