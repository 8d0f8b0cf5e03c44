/*
 * Static factory that gets a UserTypeHolder from TvServicesModule.provideUserTypeChecker.
 */
package app.di4;

import com.ixdezo.tv.util.UserTypeProvider;
import com.ixdezo.tv.util.UserTypeHolder;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class NetworkStateModule implements Provider {

    /**
     * Returns a UserTypeHolder; userSessionProvider is a UserTypeProvider, the type
     * ConnectivityListenerModule returns.
     */
    public static UserTypeHolder provideNetworkState(TvServicesModule tvServicesModule, UserTypeProvider userSessionProvider) {
        // The provider is forwarded as is; a null holder fails here with NullPointerException
        // instead of reaching consumers.
        return Preconditions.checkNotNull(tvServicesModule.provideUserTypeChecker(userSessionProvider));
    }
}
