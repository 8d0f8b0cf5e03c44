package com.ixdezo.tv.ui.profile.subscription.payment;

/**
 * Injects the dependencies of a {@link PaymentDialog}.
 */
public interface PaymentDialogInjector {

    /**
     * Fills in the injected fields of the given dialog; inject() calls it once per instance.
     */
    void injectPaymentDialog(PaymentDialog paymentDialog);
}
