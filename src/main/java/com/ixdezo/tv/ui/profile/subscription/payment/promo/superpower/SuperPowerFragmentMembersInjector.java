/*
 * The static injectPresenter writes the given ThankYouPageMapper into the fragment's
 * promoThankYouPageDataManager field; null is stored as given.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.promo.superpower;

import billing.promo.ThankYouPageMapper;

public abstract class SuperPowerFragmentMembersInjector {
  public static void injectPresenter(SuperPowerFragment instance,
      ThankYouPageMapper presenter) {
    instance.promoThankYouPageDataManager = presenter;
  }
}
