package com.ixdezo.tv.ui.result

/** Which activity the main screen launches for a result, each through its own contract. */
sealed class ActivityResultContractsType {
    data object PromoCode : ActivityResultContractsType()
    data object Play : ActivityResultContractsType()
    data object PlayLive : ActivityResultContractsType()
    data object BannerLive : ActivityResultContractsType()
    data object BannerSubscription : ActivityResultContractsType()
    data object PurchaseSubscription : ActivityResultContractsType()
    data object MoreDetails : ActivityResultContractsType()
}
