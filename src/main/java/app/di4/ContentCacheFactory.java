package app.di4;

import prefs.LivePrefs;
import prefs.SettingsReader;

import user.session.SessionManager;

public abstract class ContentCacheFactory implements Pf.d_2 {
  public static SessionManager provide(AppModule instance, SettingsReader settingsReader, LivePrefs livePrefs) {
    // The SessionManager is built by provideLocalCache from the settings reader and LivePrefs.
    return (SessionManager) Pf.c_2.c(instance.provideLocalCache(settingsReader, livePrefs));
  }
}
