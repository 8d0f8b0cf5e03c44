package app.di4;

import com.ixdezo.tv.util.ProfileSessionHelper;
import com.ixdezo.tv.util.UserTypeChecker;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class NetworkStateModule implements Provider {

    /**
     * Returns a UserTypeChecker; userSessionProvider is a ProfileSessionHelper, the type
     * ConnectivityListenerModule returns.
     */
    public static UserTypeChecker provideNetworkState(TvServicesModule tvServicesModule, ProfileSessionHelper userSessionProvider) {
        return Preconditions.checkNotNull(tvServicesModule.provideUserTypeChecker(userSessionProvider));
    }
}
