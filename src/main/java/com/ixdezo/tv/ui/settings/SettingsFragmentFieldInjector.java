/*
 * Static setters that write straight into three SettingsFragment fields, so those fields must be
 * visible in this package; each call overwrites the field with whatever is passed, null included.
 */
package com.ixdezo.tv.ui.settings;

import com.ixdezo.tv.util.manufacture.ManufactureProvider;
import com.brimetec.data.local.ProfileManager;

import preference.PreferenceItemsProvider;

public abstract class SettingsFragmentFieldInjector {
  /**
   * The ManufactureProvider is stored in the field platformMenuProvider.
   */
  public static void injectDeviceManufacturer(SettingsFragment instance,
      ManufactureProvider deviceManufacturer) {
    instance.platformMenuProvider = deviceManufacturer;
  }

  public static void injectSettingsDelegate(SettingsFragment instance,
      PreferenceItemsProvider settingsDelegate) {
    instance.preferenceItemsProvider = settingsDelegate;
  }

  public static void injectProfileManager(SettingsFragment instance, ProfileManager profileManager) {
    instance.profileManager = profileManager;
  }

}
