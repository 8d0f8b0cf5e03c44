package com.ixdezo.tv.ui.profile.subscription.payment.promo.superpower;

/**
 * injectFragment casts the object returned by generatedComponent() to this interface, so it must be implemented
 * there.
 */
public interface SuperPowerFragmentInjector {
  void injectSuperPowerFragment(SuperPowerFragment unsafeCastedFragment);
}
