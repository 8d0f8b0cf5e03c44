package com.ixdezo.tv.ui.settings;

/**
 * BaseSettingsFragment casts its u1 result to this type to inject a SettingsFragment.
 */
public interface SettingsFragmentInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
