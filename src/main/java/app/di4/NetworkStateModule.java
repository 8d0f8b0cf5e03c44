package app.di4;

import com.ixdezo.tv.util.ProfileSessionHelper;
import com.ixdezo.tv.util.UserTypeChecker;

import inject.NullChecks;
import inject.Provider;

public abstract class NetworkStateModule implements Provider {

    /**
     * Returns a UserTypeChecker; userSessionProvider is a ProfileSessionHelper, the type
     * ConnectivityListenerModule returns.
     */
    public static UserTypeChecker provideNetworkState(TvServicesModule tvServicesModule, ProfileSessionHelper userSessionProvider) {
        return NullChecks.checkNotNull(tvServicesModule.provideUserTypeChecker(userSessionProvider));
    }
}
