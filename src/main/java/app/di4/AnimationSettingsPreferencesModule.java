/*
 * Supplies AnimationSettingsPreferences through AppModule.provideAnimationSettingPreferences. The
 * module builds them on the preference store, a ResourceProvider and the analytics event tracker.
 */
package app.di4;

import com.ixdezo.tv.analytics.AnalyticsEventTracker;

import app.settings.animation.AnimationSettingsPreferences;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.storage.preferences.AppPreferenceStore;
import resources.ResourceProvider;

/**
 * This class implements javax.inject.Provider rather than dagger.internal.Factory, and it checks
 * its result with plain checkNotNull.
 */
public abstract class AnimationSettingsPreferencesModule implements Provider {

    /**
     * Returns the AnimationSettingsPreferences that GridHomeContentModule and
     * FirebasePropertiesUseCaseModule take; inputs pass through in declaration order.
     */
    public static AnimationSettingsPreferences provideSettingsEditor(AppModule appComponent,
        AppPreferenceStore appPreferenceStore, ResourceProvider resourceProvider,
        AnalyticsEventTracker analyticsEventTracker) {
        // If the module returns null, checkNotNull throws a NullPointerException, so callers
        // always get a non-null preferences object.
        return Preconditions.checkNotNull(appComponent.provideAnimationSettingPreferences(appPreferenceStore, resourceProvider, analyticsEventTracker));
    }
}
