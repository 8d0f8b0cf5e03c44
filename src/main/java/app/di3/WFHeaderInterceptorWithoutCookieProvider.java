/*
 * Builds the WFHeaderInterceptorWithoutCookie from a WFHeadersProvider via NetworkModule. Its type
 * differs from the one WFHeaderInterceptorProvider returns, though both take the same input. A
 * null result throws NullPointerException.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.brimetec.data.network.interceptor.WFHeadersProvider;
import com.brimetec.data.network.interceptor.WFHeaderInterceptorWithoutCookie;

public abstract class WFHeaderInterceptorWithoutCookieProvider implements Provider {
    public static WFHeaderInterceptorWithoutCookie provide(NetworkModule networkModule, WFHeadersProvider wFHeadersProvider) {
        return Preconditions.checkNotNull(networkModule.provideWfHeaderInterceptorWithoutCookie(wFHeadersProvider));
    }
}
