/*
 * Injection hook that PromoDialogBase's injectIfNeeded calls, passing itself cast to
 * PromoHostFragment.
 */
package com.ixdezo.tv.ui.profile.subscription.promo;

public interface PromoDialogInjector {
  void injectPromoDialog(PromoHostFragment promoDialog);
}
