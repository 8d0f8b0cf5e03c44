/*
 * Holds one static switch, isEnabled, which always returns true.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.submitpayment;

public abstract class SubmitPaymentDefaults {
  public static boolean isEnabled() {
    return true;
  }
}
