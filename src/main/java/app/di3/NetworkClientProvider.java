/*
 * Wraps an OkHttpClient into a RequestExecutor via NetworkModule.provideNetworkClient.
 * StreamAliveKeeperProvider takes this RequestExecutor type as an input.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import executor.RequestExecutor;

public abstract class NetworkClientProvider implements Provider {
    public static RequestExecutor provide(NetworkModule networkModule, OkHttpClient okHttpClient) {
        return Preconditions.checkNotNull(networkModule.provideNetworkClient(okHttpClient));
    }
}
