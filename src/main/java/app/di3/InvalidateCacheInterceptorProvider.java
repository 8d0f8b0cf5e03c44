/*
 * Creates the InvalidateCacheInterceptor from a RequestCacheInvalidator, the remote config facade
 * and a CoroutineScope; both OkHttpWfFactory providers take the result as an input.
 */
package app.di3;

import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.ixdezo.config.firebase.RemoteConfigFacade;
import cacheinvalidation.RequestCacheInvalidator;
import com.brimetec.data.network.interceptor.InvalidateCacheInterceptor;

public abstract class InvalidateCacheInterceptorProvider implements Provider {
       public static InvalidateCacheInterceptor provideInvalidateCacheInterceptor(NetworkModule instance, RequestCacheInvalidator requestCacheInvalidator, RemoteConfigFacade remoteConfigFacade, CoroutineScope coroutineScope) {
              // The CoroutineScope is passed through as given, so the caller decides which scope
              // the interceptor gets; a null result raises NullPointerException.
              return Preconditions.checkNotNull(instance.provideInvalidateCacheInterceptor(requestCacheInvalidator, remoteConfigFacade, coroutineScope));
           }

}
