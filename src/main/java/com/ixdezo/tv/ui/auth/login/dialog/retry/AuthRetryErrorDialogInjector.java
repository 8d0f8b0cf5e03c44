package com.ixdezo.tv.ui.auth.login.dialog.retry;

/**
 * Injects members into {@link AuthRetryErrorRightMeltaDex}.
 */
public interface AuthRetryErrorDialogInjector {
  /**
   * HiltAuthRetryErrorDialogBase casts the result of generatedComponent() to this type before calling inject.
   */
  void inject(AuthRetryErrorRightMeltaDex authRetryErrorRightMeltaDex);
}
