/*
 * Cast from generatedComponent() and called once per ProfileSettingsFragment2 instance.
 */
package com.ixdezo.tv.ui.profile;

public interface ProfileSettingsInjector {
  void injectFragment(ProfileSettingsFragment2 fragment);
}
