/*
 * Supplies SharedPreferences created by AppModule from a Context. Several factories here take them
 * as input, and a null result throws.
 */
package app.di4;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class PreferencesModule implements Provider {
    public static SharedPreferences providePreferences(AppModule appComponent, Context context) {
        return Preconditions.checkNotNull(appComponent.provideSharedPreferences(context));
    }
}
