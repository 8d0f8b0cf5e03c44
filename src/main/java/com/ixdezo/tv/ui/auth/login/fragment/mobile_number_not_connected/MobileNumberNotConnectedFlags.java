/*
 * isEnabled answers true unconditionally.
 */
package com.ixdezo.tv.ui.auth.login.fragment.mobile_number_not_connected;

public abstract class MobileNumberNotConnectedFlags {
  public static boolean isEnabled() {
    return true;
  }
}
