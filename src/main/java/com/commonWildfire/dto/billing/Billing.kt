package com.commonWildfire.dto.billing

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** The subscriber's account balance (read by its mapper). */
@JsonIgnoreProperties(ignoreUnknown = true)
class BalanceEntity

/** A payment order created for a product (read by its mapper). */
@JsonIgnoreProperties(ignoreUnknown = true)
class PaymentOrderEntity

/** The state of a payment order (read by its mapper). */
@JsonIgnoreProperties(ignoreUnknown = true)
class StatusPaymentOrderEntity

/** How an asset is paid for (its product kind) and, for a rental or purchase, the access left (ms). */
@JsonIgnoreProperties(ignoreUnknown = true)
class PaymentLabel(var type: String? = null, var timeLeft: Long = 0)
