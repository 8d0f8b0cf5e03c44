package app.di4;

import android.content.SharedPreferences;

import prefs.LivePrefs;

public abstract class LocalSettingsFactory implements Pf.d_2 {
  public static LivePrefs provide(AppModule instance, SharedPreferences preferences) {
    // Builds LivePrefs from the given SharedPreferences through the module.
    return (LivePrefs) Pf.c_2.c(instance.provideLivePrefs(preferences));
  }
}
