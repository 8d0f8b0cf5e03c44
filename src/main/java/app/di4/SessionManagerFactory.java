/*
 * Obtains the SessionManager from AppModule's provideLocalCache, given the settings reader and
 * LivePrefs, the type LivePrefsFactory provides; a null result throws.
 */
package app.di4;

import app.settings.LivePrefs;
import app.settings.SettingsReader;

import user.session.SessionManager;

public abstract class SessionManagerFactory implements dagger.internal.Factory {
  public static SessionManager provide(AppModule instance, SettingsReader settingsReader, LivePrefs livePrefs) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLocalCache(settingsReader, livePrefs));
  }
}
