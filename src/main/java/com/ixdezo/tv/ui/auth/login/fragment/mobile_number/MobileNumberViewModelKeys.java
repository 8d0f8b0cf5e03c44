/*
 * Exposes the fully qualified MobileNumberViewModel class name as a non-final static string.
 */
package com.ixdezo.tv.ui.auth.login.fragment.mobile_number;

public abstract class MobileNumberViewModelKeys {
  public static String viewModelClassName = "com.ixdezo.tv.ui.auth.login.fragment.mobile_number.MobileNumberViewModel";
}
