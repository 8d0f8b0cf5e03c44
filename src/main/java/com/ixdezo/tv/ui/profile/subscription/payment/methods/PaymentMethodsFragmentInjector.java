/*
 * PaymentMethodsFragmentBase.inject casts its component to this type before injecting.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.methods;

public interface PaymentMethodsFragmentInjector {
    void injectPaymentMethodsFragment(PaymentMethodsFragment paymentMethodsFragment);
}
