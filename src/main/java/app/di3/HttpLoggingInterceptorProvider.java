/*
 * Builds OkHttp's HttpLoggingInterceptor through NetworkModule; the without-cookie OkHttpWfFactory
 * provider takes it as an input.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.logging.HttpLoggingInterceptor;

public abstract class HttpLoggingInterceptorProvider implements Provider {
       public static HttpLoggingInterceptor provideHttpLoggingInterceptor(NetworkModule instance) {
              // A null result throws NullPointerException.
              return Preconditions.checkNotNull(instance.provideHttpLoggingInterceptor());
           }

}
