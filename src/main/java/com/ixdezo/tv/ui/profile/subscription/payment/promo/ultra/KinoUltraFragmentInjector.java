package com.ixdezo.tv.ui.profile.subscription.payment.promo.ultra;

/**
 * injectFragment casts the object returned by generatedComponent() to this type, so it must implement it.
 */
public interface KinoUltraFragmentInjector {
  void injectKinoUltraFragment(KinoUltraFragment unsafeCastedFragment);
}
