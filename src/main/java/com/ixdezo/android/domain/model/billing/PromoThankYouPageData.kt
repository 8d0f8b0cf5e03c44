package com.ixdezo.android.domain.model.billing

import android.os.Parcelable
import com.ixdezo.android.domain.model.banner.promoBanner.PromoOrderType
import kotlinx.parcelize.Parcelize

/** The thank-you page of a bought promo: its texts, the promo's id and which promo it is. */
@Parcelize
data class PromoThankYouPageData(
    val headline: String,
    val description: String,
    val buttonText: String,
    val textUnderButton: String,
    val purchasePromoId: String,
    val promoOrderType: PromoOrderType,
) : Parcelable, ThankYouPageData {
    companion object {
        /** No page: every text empty, no promo. */
        val EMPTY = PromoThankYouPageData("", "", "", "", "", PromoOrderType.NONE)
    }
}
