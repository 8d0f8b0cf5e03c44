package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import ads.vast.VastConfigProvider;
import com.brimetec.data.local.ProfileManager;
import com.ixdezo.config.firebase.RemoteConfigFacade;
import live.LiveRepository;
import com.brimetec.domain.auth.LoginRepository;

public abstract class VastConfigManagerProvider implements Provider {
    /**
     * The login, profile, live and remote-config dependencies are forwarded in declared order to
     * AdModule.provideVastConfigManager. GalveZoManagerProvider consumes the resulting
     * VastConfigProvider.
     */
    public static VastConfigProvider provide(AdModule adModule, LoginRepository loginRepository, ProfileManager profileManager, LiveRepository liveRepository, RemoteConfigFacade remoteConfigFacade) {
        return Preconditions.checkNotNull(adModule.provideVastConfigManager(loginRepository, profileManager, liveRepository, remoteConfigFacade));
    }
}
