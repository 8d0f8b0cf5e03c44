package com.ixdezo.tv.ui.profile.subscription.payment.promo.nasnaga;

/**
 * The object returned by generatedComponent() must implement this, or the cast in injectFragment fails.
 */
public interface NasnagaFragmentInjector {
  void injectNasnagaFragment(NasnagaFragment unsafeCastedFragment);
}
