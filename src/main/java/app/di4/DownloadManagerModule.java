package app.di4;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import config.timezone.LiveDataHelper;
import com.ixdezo.config.firebase.RemoteConfigFacade;

public abstract class DownloadManagerModule implements Provider {

    /**
     * Returns a LiveDataHelper built by provideFeatureFlags from the RemoteConfigFacade.
     */
    public static LiveDataHelper provideDownloadManager(AppModule appComponent, RemoteConfigFacade firebaseRemoteConfig) {
        return Preconditions.checkNotNull(appComponent.provideFeatureFlags(firebaseRemoteConfig));
    }
}
