/*
 * Hands out the LivePrefs that AppModule builds from shared preferences; checkNotNullFromProvides
 * throws rather than let a null through.
 */
package app.di4;

import android.content.SharedPreferences;

import app.settings.LivePrefs;

public abstract class LivePrefsFactory implements dagger.internal.Factory {
  public static LivePrefs provide(AppModule instance, SharedPreferences preferences) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLivePrefs(preferences));
  }
}
