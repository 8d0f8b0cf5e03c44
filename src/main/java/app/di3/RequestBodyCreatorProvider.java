package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.brimetec.domain.network.model.wildfire.RequestBodyCreator;
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerInfoManager;

public abstract class RequestBodyCreatorProvider implements Provider {
    /**
     * NetworkModule builds the request body creator from ServerInfoManager, and the result is
     * null-checked.
     */
    public static RequestBodyCreator provide(NetworkModule networkModule, ServerInfoManager serverInfoManager) {
        return Preconditions.checkNotNull(networkModule.provideRequestBodyCreator(serverInfoManager));
    }
}
