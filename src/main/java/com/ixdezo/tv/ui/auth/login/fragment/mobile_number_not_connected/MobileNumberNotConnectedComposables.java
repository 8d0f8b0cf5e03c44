/*
 * Builds one Function2 at class load by passing MobileNumberNotConnectedContentLambda.INSTANCE to
 * f_2.b, and every getter call returns that same object.
 */
package com.ixdezo.tv.ui.auth.login.fragment.mobile_number_not_connected;

import kotlin.jvm.functions.Function2;
import L.f_2;

// Holds the composable lambda of the mobile number leading text.
public final class MobileNumberNotConnectedComposables {
  public static final MobileNumberNotConnectedComposables INSTANCE = new MobileNumberNotConnectedComposables();

  private static Function2 lambda1 = f_2.b(-1889716180, false, MobileNumberNotConnectedContentLambda.INSTANCE);

  public final Function2 getLambda_1$auth_release() {
    return lambda1;
  }
}
