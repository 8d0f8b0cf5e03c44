package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.brimetec.data.network.interceptor.WFLoggingInterceptor;

public abstract class WFLoggingInterceptorProvider implements Provider {
    /**
     * NetworkModule builds the logging interceptor with no inputs, and the result is null-checked.
     */
    public static WFLoggingInterceptor provide(NetworkModule networkModule) {
        return Preconditions.checkNotNull(networkModule.provideWfLoggingInterceptor());
    }
}
