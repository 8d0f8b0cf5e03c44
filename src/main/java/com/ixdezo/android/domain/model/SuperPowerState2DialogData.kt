package com.ixdezo.android.domain.model

import android.os.Parcelable
import com.ixdezo.android.domain.model.billing.ThankYouPageData
import kotlinx.parcelize.Parcelize

/** The dialog after a super power promo is bought in its grace state: its texts and the promo's id. */
@Parcelize
data class SuperPowerState2DialogData(
    val headline: String,
    val description: String,
    val learnMoreText: String,
    val buttonText: String,
    val purchasePromoId: String,
) : Parcelable, ThankYouPageData
