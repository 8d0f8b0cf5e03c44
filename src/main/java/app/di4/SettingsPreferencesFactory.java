/*
 * Combines three separate preference sources into one SettingsPreferences object built by
 * AppModule, so callers can depend on the single combined type.
 */
package app.di4;

import com.ixdezo.tv.ui.settings.preferences.startpage.StartPagePreferences;
import com.ixdezo.tv.ui.settings.preferences.trailer.AutoPlayTrailerPreferences;

import app.settings.animation.AnimationSettingsPreferences;
import app.settings.preferences.SettingsPreferences;

public abstract class SettingsPreferencesFactory implements dagger.internal.Factory {
  /**
   * The start page, trailer autoplay and animation preferences go to provideSettingsPreferences.
   */
  public static SettingsPreferences provide(AppModule instance, StartPagePreferences startPagePreferences,
      AutoPlayTrailerPreferences autoPlayTrailerPreferences,
      AnimationSettingsPreferences animationPreferences) {
    // The arguments keep their declared order; if the module returns null,
    // checkNotNullFromProvides throws a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSettingsPreferences(startPagePreferences, autoPlayTrailerPreferences, animationPreferences));
  }
}
