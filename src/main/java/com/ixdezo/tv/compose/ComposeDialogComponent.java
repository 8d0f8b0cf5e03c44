/*
 * Single-method contract that HiltDialogFragment calls to inject a ComposeDialog.
 */
package com.ixdezo.tv.compose;

public interface ComposeDialogComponent {
  void inject(ComposeDialog composeDialog);
}
