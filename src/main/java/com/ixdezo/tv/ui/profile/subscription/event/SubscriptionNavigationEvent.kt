/*
 * The data objects carry nothing, while the callback case carries its type. All cases are
 * parcelable, so one can travel in a bundle or in saved state.
 */
package com.ixdezo.tv.ui.profile.subscription.event

import android.os.Parcelable
import com.ixdezo.android.domain.model.billing.SubscriptionCallbackType
import kotlinx.parcelize.Parcelize

/** Where a payment result's close button leads. */
sealed class SubscriptionNavigationEvent : Parcelable, navigation.destination.ActionEvent {
    @Parcelize
    data object NavigateBack : SubscriptionNavigationEvent()

    @Parcelize
    data object TopUpAccount : SubscriptionNavigationEvent()

    @Parcelize
    data class OpenSubscriptionCallback(val callbackType: SubscriptionCallbackType) : SubscriptionNavigationEvent()
}
