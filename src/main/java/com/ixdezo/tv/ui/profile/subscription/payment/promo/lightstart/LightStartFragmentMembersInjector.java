/*
 * A static helper stores the given ThankYouPageMapper in the fragment's
 * promoThankYouPageDataManager field; a null mapper is stored as given.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.promo.lightstart;

import billing.promo.ThankYouPageMapper;

public abstract class LightStartFragmentMembersInjector {
  public static void injectPresenter(LightStartFragment instance, ThankYouPageMapper presenter) {
    instance.promoThankYouPageDataManager = presenter;
  }
}
