package com.ixdezo.tv.ui.auth.login.fragment.mobile_number_not_connected;

/**
 * Injects members into {@link MobileNumberNotConnectedFragment}.
 */
public interface MobileNumberNotConnectedFragmentInjector {
  /**
   * HiltMobileNumberNotConnectedFragmentBase casts the result of generatedComponent() to this type before calling
   * inject.
   */
  void inject(MobileNumberNotConnectedFragment mobileNumberNotConnectedFragment);
}
