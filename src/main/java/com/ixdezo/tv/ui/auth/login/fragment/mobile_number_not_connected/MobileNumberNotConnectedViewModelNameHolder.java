/*
 * Carries the same MobileNumberNotConnectedViewModel class name string as
 * MobileNumberNotConnectedViewModelKeys, in its own static field.
 */
package com.ixdezo.tv.ui.auth.login.fragment.mobile_number_not_connected;

public abstract class MobileNumberNotConnectedViewModelNameHolder {
  public static String viewModelClassName = "com.ixdezo.tv.ui.auth.login.fragment.mobile_number_not_connected.MobileNumberNotConnectedViewModel";
}
