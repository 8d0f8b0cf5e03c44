package com.ixdezo.tv.ui.auth.login.fragment.inactive_fttb;

/**
 * Injects members into {@link FttbInactiveFragment}.
 */
public interface FttbInactiveFragmentInjector {
  /**
   * HiltFttbInactiveFragmentBase casts the result of generatedComponent() to this type before calling inject.
   */
  void inject(FttbInactiveFragment fttbInactiveFragment);
}
