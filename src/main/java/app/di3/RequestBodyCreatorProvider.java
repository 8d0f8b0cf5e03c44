package app.di3;

import inject.NullChecks;
import inject.Provider;
import com.commonWildfire.network.request.RequestBodyCreator;
import com.commonWildfire.server_info.ServerInfoManager;

public abstract class RequestBodyCreatorProvider implements Provider {
    /**
     * NetworkModule builds the request body creator from ServerInfoManager, and the checked result
     * is cast to RequestBodyCreator.
     */
    public static RequestBodyCreator provide(NetworkModule networkModule, ServerInfoManager serverInfoManager) {
        return (RequestBodyCreator) NullChecks.checkNotNull(networkModule.provideRequestBodyCreator(serverInfoManager));
    }
}
