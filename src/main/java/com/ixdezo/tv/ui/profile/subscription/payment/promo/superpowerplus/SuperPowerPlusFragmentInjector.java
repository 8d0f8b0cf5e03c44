package com.ixdezo.tv.ui.profile.subscription.payment.promo.superpowerplus;

/**
 * The object returned by generatedComponent() must implement this, or the cast in injectFragment throws.
 */
public interface SuperPowerPlusFragmentInjector {
  void injectSuperPowerPlusFragment(SuperPowerPlusFragment unsafeCastedFragment);
}
