/*
 * Supplies a CgTimeExpirationRemoteConfig that DomainModule builds over a RemoteConfigFacade, and
 * throws NullPointerException if provideCgTimeExpirationConfig returns null.
 */
package app.di3;

import app.expiration.CgTimeExpirationRemoteConfig;
import com.ixdezo.config.firebase.RemoteConfigFacade;

public abstract class ProgressTrackerProvider implements dagger.internal.Factory {
    public static CgTimeExpirationRemoteConfig provide(DomainModule instance, RemoteConfigFacade remoteConfigFacade) {
        return (CgTimeExpirationRemoteConfig) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCgTimeExpirationConfig(remoteConfigFacade));
    }
}
