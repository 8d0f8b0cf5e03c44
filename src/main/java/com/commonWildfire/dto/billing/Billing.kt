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
