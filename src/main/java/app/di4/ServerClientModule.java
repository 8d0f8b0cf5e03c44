/*
 * Static factory that gets a VotingManager from TvServicesModule.provideRequestManager, given a
 * VotingParamsProvider, an OkHttp Interceptor, a Context and a ServerInfoManager.
 */
package app.di4;

import voting.VotingParamsProvider;
import okhttp3.Interceptor;
import android.content.Context;

import com.brimetec.domain.network.model.wildfire.serverinfo.ServerInfoManager;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import voting.VotingManager;

public abstract class ServerClientModule implements Provider {

    public static VotingManager provideServerClient(TvServicesModule tvServicesModule, VotingParamsProvider publicKeyProvider,
        Interceptor wfProtocolInterceptor, Context context, ServerInfoManager serverInfoManager) {
        // The ServerInfoManager input is the type ServerInfoManagerModule returns. All four inputs
        // go through in order, and a null result throws.
        return Preconditions.checkNotNull(tvServicesModule.provideRequestManager(publicKeyProvider, wfProtocolInterceptor, context, serverInfoManager));
    }
}
