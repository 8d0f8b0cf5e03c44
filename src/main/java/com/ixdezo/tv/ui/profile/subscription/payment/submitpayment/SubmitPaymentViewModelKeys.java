package com.ixdezo.tv.ui.profile.subscription.payment.submitpayment;

/**
 * Holds the fully qualified class name of the submit payment view model.
 */
public abstract class SubmitPaymentViewModelKeys {
  /**
   * Stored as a plain string, so renaming or moving the view model class does not update it.
   */
  public static String className = "com.ixdezo.tv.ui.profile.subscription.payment.submitpayment.SubmitPaymentViewModel";
}
