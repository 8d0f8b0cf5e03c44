/*
 * isEnabled returns true with no condition, so the check always passes.
 */
package com.ixdezo.tv.ui.auth.login.fragment.mobile_number;

public abstract class MobileNumberFlags {
  public static boolean isEnabled() {
    return true;
  }
}
