package com.ixdezo.tv.ui.settings;

import com.ixdezo.tv.util.manufacture.ManufactureProvider;
import com.brimetec.data.local.ProfileManager;

public abstract class SettingsFragmentFieldInjector {
  public static void injectDeviceManufacturer(SettingsFragment instance,
      ManufactureProvider deviceManufacturer) {
    instance.platformMenuProvider = deviceManufacturer;
  }

  public static void injectSettingsDelegate(SettingsFragment instance,
      ke.a_2 settingsDelegate) {
    instance.preferenceItemsProvider = settingsDelegate;
  }

  public static void injectProfileManager(SettingsFragment instance, ProfileManager profileManager) {
    instance.profileManager = profileManager;
  }

}
