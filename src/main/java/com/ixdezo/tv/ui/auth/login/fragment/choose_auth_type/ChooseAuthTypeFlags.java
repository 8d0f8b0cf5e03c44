/*
 * Reports the feature as enabled: isEnabled returns true unconditionally.
 */
package com.ixdezo.tv.ui.auth.login.fragment.choose_auth_type;

public abstract class ChooseAuthTypeFlags {
  public static boolean isEnabled() {
    return true;
  }
}
