package com.ixdezo.tv.ui.profile.subscription.payment.submitpayment;

/**
 * Holds the fully qualified class name of the submit payment view model.
 */
public abstract class SubmitPaymentViewModelTags {
  /**
   * Same string as SubmitPaymentViewModelKeys.className, so a rename must update both copies.
   */
  public static String className = "com.ixdezo.tv.ui.profile.subscription.payment.submitpayment.SubmitPaymentViewModel";
}
