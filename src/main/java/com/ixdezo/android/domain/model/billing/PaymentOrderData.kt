package com.ixdezo.android.domain.model.billing

import com.ixdezo.android.domain.model.menu.service.Price
import com.ixdezo.android.domain.model.menu.service.ThankYouPage

/** A payment order created for a product: its id, the price to pay, and the page shown once it is paid. */
data class PaymentOrderData(val order: String, val price: Price, val thankYouPage: ThankYouPage)
