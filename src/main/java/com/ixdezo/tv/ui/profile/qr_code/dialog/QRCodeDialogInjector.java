/*
 * HiltAbstractQRCodeDialog casts its component to this and calls it once.
 */
package com.ixdezo.tv.ui.profile.qr_code.dialog;

public interface QRCodeDialogInjector {
  void injectDialog(AbstractProfileQrCodeDialog dialog);
}
