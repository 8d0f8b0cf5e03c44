package com.ixdezo.tv.ui.profile.subscription.payment.webqr;

/**
 * WebPaymentFragmentBase casts the object returned by generatedComponent() to this type before injecting.
 */
public interface WebPaymentFragmentInjector {
  void injectWebPayment(WebPaymentFragment webPaymentDialog);
}
