package com.ixdezo.tv.ui.profile.subscription.payment.submitpayment;

/**
 * SubmitPaymentFragmentBase casts the object returned by generatedComponent() to this type before injecting.
 */
public interface SubmitPaymentFragmentInjector {
  void injectSubmitPayment(SubmitPaymentFragment submitPaymentDialog);
}
