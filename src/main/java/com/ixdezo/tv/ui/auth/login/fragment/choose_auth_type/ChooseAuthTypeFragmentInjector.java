package com.ixdezo.tv.ui.auth.login.fragment.choose_auth_type;

/**
 * Injects members into {@link ChooseAuthTypeFragment}.
 */
public interface ChooseAuthTypeFragmentInjector {
  /**
   * HiltChooseAuthTypeFragmentBase casts the result of generatedComponent() to this type before calling inject.
   */
  void inject(ChooseAuthTypeFragment chooseAuthTypeFragment);
}
