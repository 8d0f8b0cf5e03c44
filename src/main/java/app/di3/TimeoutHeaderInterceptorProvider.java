/*
 * Returns the TimeoutHeaderInterceptor that NetworkModule builds with no inputs, after
 * Preconditions.checkNotNull rejects a null result.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.brimetec.data.network.interceptor.TimeoutHeaderInterceptor;

public abstract class TimeoutHeaderInterceptorProvider implements Provider {
    public static TimeoutHeaderInterceptor provide(NetworkModule networkModule) {
        return Preconditions.checkNotNull(networkModule.provideTimeoutHeaderInterceptor());
    }
}
