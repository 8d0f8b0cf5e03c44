/*
 * Sets a result fragment's navigator and grid dependencies by assigning its fields directly, one
 * static setter per field.
 */
package com.ixdezo.tv.ui.filters.result;

import app.di.HomeDependencies;

import com.ixdezo.tv.navigation.main.home.HomeRouterContract;

public abstract class FilterDialogResultFieldInjector {

  public static void setNavigator(FilterDialogResultFragment injectedInstance,
      HomeRouterContract navigator) {
    // There is no null check, so a null argument is stored as is.
    injectedInstance.navigator = navigator;
  }

  public static void setProviderGridFragmentInjection(FilterDialogResultFragment injectedInstance,
      HomeDependencies providerGridFragmentInjection) {
    injectedInstance.providerGridFragmentInjection = providerGridFragmentInjection;
  }
}
