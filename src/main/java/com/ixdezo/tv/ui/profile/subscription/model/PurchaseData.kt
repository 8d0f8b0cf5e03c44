package com.ixdezo.tv.ui.profile.subscription.model

/** The product to buy and the asset it was chosen for, handed to the subscription screen. */
data class PurchaseData(val subscriptionId: String, val assetId: String)
