/*
 * Static factory that has AppModule build StartPagePreferences. FirebasePropertiesUseCaseModule
 * takes the result as its startPageDataHolderDataStore input.
 */
package app.di4;

import com.ixdezo.tv.analytics.AnalyticsEventTracker;
import com.ixdezo.tv.ui.settings.preferences.startpage.StartPagePreferences;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.storage.preferences.AppPreferenceStore;
import resources.ResourceProvider;

public abstract class StartPagePreferencesModule implements Provider {
    /**
     * Takes the same three inputs, in the same order, as AnimationSettingsPreferencesModule and
     * AutoPlayTrailerPreferencesModule: store, resources, event tracker.
     */
    public static StartPagePreferences provideStartPagePreferences(AppModule appComponent,
        AppPreferenceStore appPreferenceStore, ResourceProvider resourceProvider,
        AnalyticsEventTracker analyticsEventTracker) {
        // Nothing is transformed here: the three inputs are forwarded unchanged, and a null
        // StartPagePreferences from AppModule throws NullPointerException.
        return Preconditions.checkNotNull(appComponent.provideStartPagePreferences(appPreferenceStore, resourceProvider, analyticsEventTracker));
    }
}
