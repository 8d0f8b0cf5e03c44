package app.di3;

import executor.SchedulerProvider;
import executor.RequestExecutor;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.streamalive.StreamAliveKeeper;

public abstract class StreamAliveKeeperProvider implements Provider {
    /**
     * Takes the RequestExecutor type that NetworkClientProvider returns, plus a SchedulerProvider,
     * and forwards both in order.
     */
    public static StreamAliveKeeper provide(PlayerModule playerModule, RequestExecutor networkClient, SchedulerProvider streamAliveConfig) {
        return (StreamAliveKeeper) Preconditions.checkNotNull(playerModule.provideStreamAliveKeeper(networkClient, streamAliveConfig));
    }
}
