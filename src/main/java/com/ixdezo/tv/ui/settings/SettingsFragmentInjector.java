package com.ixdezo.tv.ui.settings;

/**
 * BaseSettingsFragment casts its generatedComponent() result to this type to inject a SettingsFragment.
 */
public interface SettingsFragmentInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
