package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerParams;
import resources.ResourceProvider;

public abstract class ServerParamsProvider implements Provider {
    /**
     * NetworkModule builds the ServerParams from a ResourceProvider, and the result is
     * null-checked.
     */
    public static ServerParams provide(NetworkModule networkModule, ResourceProvider resourceProvider) {
        return Preconditions.checkNotNull(networkModule.provideServerParams(resourceProvider));
    }
}
