/*
 * Returns the FlowTracingGate that AppModule.provideRemoteConfigWrapper builds from the
 * RemoteConfigFacade. DownloadManagerModule takes the same facade type, and a null result throws.
 */
package app.di4;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.ixdezo.config.firebase.RemoteConfigFacade;
import app.tracing.FlowTracingGate;

public abstract class StoragePolicyModule implements Provider {

    public static FlowTracingGate provideStoragePolicy(AppModule appComponent, RemoteConfigFacade firebaseRemoteConfig) {
        return Preconditions.checkNotNull(appComponent.provideRemoteConfigWrapper(firebaseRemoteConfig));
    }
}
