package com.ixdezo.tv.ui.profile.subscription.payment.webqr;

/**
 * WebPaymentFragmentBase casts the object returned by u1() to this type before injecting.
 */
public interface WebPaymentFragmentInjector {
  void injectWebPayment(WebPaymentFragment webPaymentDialog);
}
