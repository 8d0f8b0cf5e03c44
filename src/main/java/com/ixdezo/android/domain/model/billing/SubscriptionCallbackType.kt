package com.ixdezo.android.domain.model.billing

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Why the subscriber is asked to leave a number for a call back. */
sealed class SubscriptionCallbackType : Parcelable {
    @Parcelize
    data object Default : SubscriptionCallbackType()

    @Parcelize
    data object NoAvailableSubscriptions : SubscriptionCallbackType()

    @Parcelize
    data object SubscriptionPackageAdvice : SubscriptionCallbackType()
}
