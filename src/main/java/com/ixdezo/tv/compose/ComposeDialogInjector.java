/*
 * Writes the home router contract into a ComposeDialog's navigator field, replacing any earlier
 * value.
 */
package com.ixdezo.tv.compose;

import com.ixdezo.tv.navigation.main.home.HomeRouterContract;

public abstract class ComposeDialogInjector {
  public static void setRouterContract(ComposeDialog composeDialog, HomeRouterContract homeRouterContract) {
    composeDialog.navigator = homeRouterContract;
  }
}
