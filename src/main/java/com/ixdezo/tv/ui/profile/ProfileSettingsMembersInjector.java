/*
 * Static setters that each copy one injected dependency into its own field of a
 * ProfileSettingsFragment. That field is the only state each one touches, so the injector may call
 * them in any order. Every call overwrites the earlier value, and null is stored as given.
 */
package com.ixdezo.tv.ui.profile;

import com.ixdezo.tv.analytics.firebase.listener.AnalyticsNavigationEventListener;
import com.ixdezo.tv.navigation.main.home.HomeContentNavigation;
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController;
import com.brimetec.data.local.ProfileManager;

import closetips.CloseTipsDataHolder;

public abstract class ProfileSettingsMembersInjector {
  public static void setAnalyticsNavigationEventListener(ProfileSettingsFragment instance,
      AnalyticsNavigationEventListener analyticsNavigationEventListener) {
    instance.analyticsNavigationEventListener = analyticsNavigationEventListener;
  }

  public static void setViewModelFactory(ProfileSettingsFragment instance,
      CloseTipsDataHolder viewModelFactory) {
    instance.closeTipsDataHolder = viewModelFactory;
  }

  public static void setHomeContentNavigation(ProfileSettingsFragment instance,
      HomeContentNavigation homeNavigator) {
    instance.homeNavigator = homeNavigator;
  }

  public static void setMenuNavigationController(ProfileSettingsFragment instance,
      MenuNavigationController menuNavigationController) {
    instance.menuNavigationController = menuNavigationController;
  }

  public static void setProfileManager(ProfileSettingsFragment instance,
      ProfileManager profileManager) {
    instance.profileManager = profileManager;
  }
}
