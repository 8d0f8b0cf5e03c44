package com.ixdezo.tv.ui.profile.subscription.payment.tariff;

/**
 * TariffSelectionFragmentBase casts the object returned by generatedComponent() to this type before injecting.
 */
public interface TariffSelectionInjector {
  void injectTariffSelection(TariffSelectionFragment tariffSelectionFragment);
}
