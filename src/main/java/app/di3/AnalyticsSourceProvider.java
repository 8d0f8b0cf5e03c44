/*
 * Has PlayerModule build the analytics source from the profile, storage, connection, user defaults
 * and remote player config inputs, and rejects a null result.
 */
package app.di3;

import userdefaults.UserDefaultsStorage;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.playerconfig.RemotePlayerEngineConfigProvider;
import com.ixdezo.tv.util.connection.ConnectionManager;
import com.brimetec.data.local.LocalStorage;
import com.brimetec.data.local.ProfileManager;
import sources.AnalyticsSource;

/**
 * Abstract with a single static method, so callers use provide without creating an instance.
 */
public abstract class AnalyticsSourceProvider implements Provider {
    /**
     * Returns an AnalyticsSource built by PlayerModule.provideMetadataProvider. The
     * RemotePlayerConfigSource input is the type RemotePlayerConfigSourceProvider returns, and
     * PlayerAnalyticsPluginProvider takes this result.
     */
    public static AnalyticsSource provide(PlayerModule playerModule, ProfileManager profileManager, LocalStorage localStorage, ConnectionManager connectionManager, UserDefaultsStorage userDefaultsStorage, RemotePlayerEngineConfigProvider remotePlayerConfigSource) {
        // checkNotNull throws a NullPointerException if provideMetadataProvider returns null, so
        // the caller gets a source or an exception.
        return Preconditions.checkNotNull(playerModule.provideMetadataProvider(profileManager, localStorage, connectionManager, userDefaultsStorage, remotePlayerConfigSource));
    }
}
