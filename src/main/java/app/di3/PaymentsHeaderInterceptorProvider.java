package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.brimetec.data.network.interceptor.PaymentsHeaderInterceptor;
import com.brimetec.data.local.ProfileManager;

public abstract class PaymentsHeaderInterceptorProvider implements Provider {
    /**
     * Needs a ProfileManager. NetworkModule builds the interceptor, and the result passes
     * Preconditions.checkNotNull.
     */
    public static PaymentsHeaderInterceptor provide(NetworkModule networkModule, ProfileManager profileManager) {
        return Preconditions.checkNotNull(networkModule.providePaymentsHeaderInterceptor(profileManager));
    }
}
