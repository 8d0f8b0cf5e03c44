package com.ixdezo.android.payment.domain.model

/** The state of a payment as the payment service reports it. */
enum class Status {
    CREATED, PENDING, COMPLETED, FAILED, REJECTED, UNKNOWN
}
