package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.streamalive.StreamAliveKeeper;
import app.network.NetworkClient;
import app.network.StreamAliveConfig;

public abstract class StreamAliveKeeperProvider implements Provider {
    /**
     * Takes the NetworkClient type that NetworkClientProvider returns, plus a StreamAliveConfig,
     * and forwards both in order.
     */
    public static StreamAliveKeeper provide(PlayerModule playerModule, NetworkClient networkClient, StreamAliveConfig streamAliveConfig) {
        return (StreamAliveKeeper) Preconditions.checkNotNull(playerModule.provideStreamAliveKeeper(networkClient, streamAliveConfig));
    }
}
