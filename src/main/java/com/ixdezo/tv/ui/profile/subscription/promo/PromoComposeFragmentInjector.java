/*
 * Injection hook that PromoComposeFragmentBase calls, passing itself cast to
 * PromoThankYouPageDialog.
 */
package com.ixdezo.tv.ui.profile.subscription.promo;

public interface PromoComposeFragmentInjector {
  void injectPromoCompose(PromoThankYouPageDialog promoComposeDialog);
}
