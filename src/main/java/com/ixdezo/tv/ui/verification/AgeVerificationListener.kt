package com.ixdezo.tv.ui.verification

import tv.oneplusone.banner.model.TvCatfishBanner

/**
 * Who a catfish banner (the age-verification and promo strips) reports to; the router hands it to
 * the banner it shows and takes it away from the one it replaces.
 */
interface AgeVerificationListener {
    fun onVerificationAccepted(banner: TvCatfishBanner.Verification)
    fun onVerificationDeclined(banner: TvCatfishBanner.Verification)
    fun onAcceptBlocked(banner: TvCatfishBanner.Blocked)
    fun onCloseBlocked(banner: TvCatfishBanner.Blocked)

    /** A promo strip's buttons: open (order) the promo, its details, close. */
    fun onOpenClicked(banner: TvCatfishBanner.Promo) {}
    fun onDetailsClicked(banner: TvCatfishBanner.Promo) {}
    fun onCloseClicked(banner: TvCatfishBanner.Promo) {}
}
