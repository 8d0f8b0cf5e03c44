/*
 * Injection hook that TariffSelectionDialogBase calls, passing itself cast to
 * EmptyHorizontalAdapter.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.tariff;

public interface TariffDialogInjector {
  void injectDialog(EmptyHorizontalAdapter tariffSelectionDialog);
}
