/*
 * Stores the fully qualified MobileNumberNotConnectedViewModel class name in a public static field
 * that is not final.
 */
package com.ixdezo.tv.ui.auth.login.fragment.mobile_number_not_connected;

public abstract class MobileNumberNotConnectedViewModelKeys {
  public static String viewModelClassName = "com.ixdezo.tv.ui.auth.login.fragment.mobile_number_not_connected.MobileNumberNotConnectedViewModel";
}
