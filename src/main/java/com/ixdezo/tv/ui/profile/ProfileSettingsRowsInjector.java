package com.ixdezo.tv.ui.profile;

/**
 * Called once per instance, with the component from generatedComponent() cast to this type.
 */
public interface ProfileSettingsRowsInjector {
  void injectFragment(ProfileSettingsFragment fragment);
}
