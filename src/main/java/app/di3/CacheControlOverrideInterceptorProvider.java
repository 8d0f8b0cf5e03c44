/*
 * Builds the CacheControlOverrideInterceptor from the remote config facade via NetworkModule; both
 * OkHttpWfFactory providers take this interceptor as their last argument.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.ixdezo.config.firebase.RemoteConfigFacade;
import com.brimetec.data.network.interceptor.CacheControlOverrideInterceptor;

public abstract class CacheControlOverrideInterceptorProvider implements Provider {
       public static CacheControlOverrideInterceptor provideCacheControlOverrideInterceptor(NetworkModule instance, RemoteConfigFacade remoteConfigFacade) {
              // A null interceptor fails here with NullPointerException.
              return Preconditions.checkNotNull(instance.provideCacheControlOverrideInterceptor(remoteConfigFacade));
           }

}
