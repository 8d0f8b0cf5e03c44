/*
 * Builds a WFHeaderInterceptor from a WFHeadersProvider through
 * NetworkModule.provideWfHeaderInterceptor. WFHeaderInterceptorWithoutCookieProvider takes the
 * same headers provider type. A null result throws.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.brimetec.data.network.interceptor.WFHeadersProvider;
import com.brimetec.data.network.interceptor.WFHeaderInterceptor;

public abstract class WFHeaderInterceptorProvider implements Provider {
    public static WFHeaderInterceptor provide(NetworkModule networkModule, WFHeadersProvider wFHeadersProvider) {
        return Preconditions.checkNotNull(networkModule.provideWfHeaderInterceptor(wFHeadersProvider));
    }
}
