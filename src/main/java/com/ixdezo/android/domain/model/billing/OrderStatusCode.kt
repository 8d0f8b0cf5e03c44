package com.ixdezo.android.domain.model.billing

/**
 * The backend's answer code to ordering a subscription: 0 when it is switched on at once (mobile
 * account), 200 when a home internet order is done and 201 when one waits to be switched on; any
 * other code is an error the purchase error mapper names.
 */
data class OrderStatusCode(val code: Int) {
    val isOmoSuccess: Boolean get() = code == 0
    val isFTTBPendingSuccess: Boolean get() = code == 201
    val isSuccess: Boolean get() = isOmoSuccess || code == 200 || isFTTBPendingSuccess
}
