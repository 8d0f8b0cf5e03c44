/*
 * Returns the GeneralPrefs that AppModule builds over SharedPreferences, the type
 * PreferencesModule supplies; a null result makes checkNotNull throw.
 */
package app.di4;

import android.content.SharedPreferences;

import app.settings.GeneralPrefs;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class PreferenceStoreModule implements Provider {
    public static GeneralPrefs providePreferenceStore(AppModule appComponent, SharedPreferences sharedPreferences) {
        return Preconditions.checkNotNull(appComponent.provideGeneralPrefs(sharedPreferences));
    }
}
