package app.di3;

import expiration.CgTimeExpirationRemoteConfig;
import com.ixdezo.config.firebase.RemoteConfigFacade;

public abstract class ProgressTrackerProvider implements Pf.d_2 {
    public static CgTimeExpirationRemoteConfig provide(DomainModule instance, RemoteConfigFacade remoteConfigFacade) {
        // DomainModule builds the CgTimeExpirationRemoteConfig from the RemoteConfigFacade.
        return (CgTimeExpirationRemoteConfig) Pf.c_2.c(instance.provideCgTimeExpirationConfig(remoteConfigFacade));
    }
}
