package com.ixdezo.tv.ui.auth.login.fragment.mobile_number;

/**
 * Injects members into {@link MobileNumberFragment}.
 */
public interface MobileNumberFragmentInjector {
  /**
   * HiltMobileNumberFragmentBase casts the result of generatedComponent() to this type before calling inject.
   */
  void inject(MobileNumberFragment mobileNumberFragment);
}
