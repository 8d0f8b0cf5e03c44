/*
 * Static factory for a TimeZoneProvider from AppModule, with the RemoteConfigFacade as its only
 * other input.
 */
package app.di4;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import config.timezone.TimeZoneProvider;
import com.ixdezo.config.firebase.RemoteConfigFacade;

public abstract class DownloadManagerModule implements Provider {

    /**
     * Returns a TimeZoneProvider built by provideFeatureFlags from the RemoteConfigFacade.
     */
    public static TimeZoneProvider provideDownloadManager(AppModule appComponent, RemoteConfigFacade firebaseRemoteConfig) {
        // A null TimeZoneProvider from AppModule raises NullPointerException here, so injection
        // fails rather than passing null on.
        return Preconditions.checkNotNull(appComponent.provideFeatureFlags(firebaseRemoteConfig));
    }
}
