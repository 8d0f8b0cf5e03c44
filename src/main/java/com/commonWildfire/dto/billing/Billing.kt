package com.commonWildfire.dto.billing

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** The subscriber's account balance: the amount and its currency. */
@JsonIgnoreProperties(ignoreUnknown = true)
class BalanceEntity(var amount: Double = 0.0, var currency: String? = null)

/** A payment order created for a product: its id, the price to pay, the page shown once paid. */
@JsonIgnoreProperties(ignoreUnknown = true)
class PaymentOrderEntity(
    var orderId: String? = null,
    var amount: Double = 0.0,
    var currency: String? = null,
    var thankYouPage: ThankYouPageEntity? = null,
)

/** The page shown after an order: headline, description, the note under its button, subtitle. */
@JsonIgnoreProperties(ignoreUnknown = true)
class ThankYouPageEntity(
    var headline: String? = null,
    var description: String? = null,
    var textUnderButton: String? = null,
    var subtitle: String? = null,
)

/** The state of a payment order: its status name, whether it is paid, and why it failed. */
@JsonIgnoreProperties(ignoreUnknown = true)
class StatusPaymentOrderEntity(
    var orderId: String? = null,
    var status: String? = null,
    var paid: Boolean = false,
    var reason: String? = null,
)

/** How an asset is paid for (its product kind) and, for a rental or purchase, the access left (ms). */
@JsonIgnoreProperties(ignoreUnknown = true)
class PaymentLabel(var type: String? = null, var timeLeft: Long = 0, var viewingPermitted: Boolean? = null) {
    /** A free asset plays without a purchase. */
    fun isFree(): Boolean = type == "FREE"
}
