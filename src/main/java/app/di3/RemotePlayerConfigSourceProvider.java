package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.player2.RemotePlayerConfigSource;
import com.ixdezo.config.firebase.RemoteConfigFacade;

public abstract class RemotePlayerConfigSourceProvider implements Provider {
    /**
     * provideRemotePlayerEngineConfig builds this from RemoteConfigFacade, and
     * AnalyticsSourceProvider takes the result as an input.
     */
    public static RemotePlayerConfigSource provide(PlayerModule playerModule, RemoteConfigFacade remoteConfigFacade) {
        return Preconditions.checkNotNull(playerModule.provideRemotePlayerEngineConfig(remoteConfigFacade));
    }
}
