/*
 * HiltQRCodeDialogBase casts its component to this and calls it once.
 */
package com.ixdezo.tv.ui.profile.qr_code.dialog;

public interface AbstractQRCodeDialogInjector {
  void injectAbstractDialog(AbstractQRCodeDialog dialog);
}
