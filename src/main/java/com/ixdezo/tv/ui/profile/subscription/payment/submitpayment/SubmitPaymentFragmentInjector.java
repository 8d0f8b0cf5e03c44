package com.ixdezo.tv.ui.profile.subscription.payment.submitpayment;

/**
 * SubmitPaymentFragmentBase casts the object returned by u1() to this type before injecting.
 */
public interface SubmitPaymentFragmentInjector {
  void injectSubmitPayment(SubmitPaymentFragment submitPaymentDialog);
}
