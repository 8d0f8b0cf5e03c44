package com.ixdezo.tv.ui.profile.subscription.payment.promo.lightstart;

/**
 * injectFragment casts the object returned by generatedComponent() to this type, so that object must implement it.
 */
public interface LightStartFragmentInjector {
  void injectLightStartFragment(LightStartFragment unsafeCastedFragment);
}
