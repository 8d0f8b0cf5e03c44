/*
 * Static factory for AutoPlayTrailerPreferences, which AppModule builds from a preference store, a
 * resource provider and an analytics event tracker.
 */
package app.di4;

import com.ixdezo.tv.analytics.AnalyticsEventTracker;
import com.ixdezo.tv.ui.settings.preferences.trailer.AutoPlayTrailerPreferences;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.storage.preferences.AppPreferenceStore;
import resources.ResourceProvider;

public abstract class AutoPlayTrailerPreferencesModule implements Provider {

    public static AutoPlayTrailerPreferences provideAutoPlayTrailerPreferences(AppModule appComponent,
        AppPreferenceStore appPreferenceStore, ResourceProvider resourceProvider,
        AnalyticsEventTracker analyticsEventTracker) {
        // Arguments go in the order store, resources, tracker, the same order
        // StartPagePreferencesModule uses. A null result throws NullPointerException.
        return Preconditions.checkNotNull(appComponent.provideAutoPlayTrailerPreferences(appPreferenceStore, resourceProvider, analyticsEventTracker));
    }
}
