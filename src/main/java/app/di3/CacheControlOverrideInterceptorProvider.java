package app.di3;

import app.di.internal.NullChecks;
import app.di.internal.Provider;
import com.ixdezo.config.firebase.RemoteConfigFacade;
import com.commonWildfire.interceptor.CacheControlOverrideInterceptor;

public abstract class CacheControlOverrideInterceptorProvider implements Provider {
       /**
        * Static factory; NetworkModule builds the interceptor from the remote config facade, and
        * this method adds no logic of its own.
        */
       public static CacheControlOverrideInterceptor provideCacheControlOverrideInterceptor(NetworkModule instance, RemoteConfigFacade remoteConfigFacade) {
              return NullChecks.checkNotNull(instance.provideCacheControlOverrideInterceptor(remoteConfigFacade));
           }

}
