/*
 * Sets the token on the given GooglePay and returns that same instance, now changed.
 */
package com.ixdezo.android.payment.domain.model;

public final class PaymentMethodKt {
    public static final PaymentMethod.GooglePay withToken(PaymentMethod.GooglePay googlePay, String token) {
        googlePay.setToken(token);
        return googlePay;
    }
}
