/*
 * Static setter that stores the injected HomeContentNavigation in the dialog's navigator field,
 * replacing any earlier value.
 */
package com.ixdezo.tv.ui.profile.qr_code.dialog;

import com.ixdezo.tv.navigation.main.home.HomeContentNavigation;

public abstract class QRCodeDialogMembersInjector {
  public static void setHomeContentNavigation(AbstractQRCodeDialog instance,
      HomeContentNavigation homeNavigator) {
    instance.navigator = homeNavigator;
  }
}
