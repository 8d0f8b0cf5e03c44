/*
 * Builds an OkHttpClient through NetworkModule.provideBaseOkHttpClient from only two inputs, the
 * Interceptor named cache and the EmptyBodyInterceptor, with no header interceptor or SSL
 * configurator.
 */
package app.di3;

import okhttp3.Interceptor;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.brimetec.data.network.interceptor.EmptyBodyInterceptor;
import okhttp3.OkHttpClient;

public abstract class OkHttpClientWithBodyProvider implements Provider {
       public static OkHttpClient provideOkHttpClientWithBody(NetworkModule instance, Interceptor cache, EmptyBodyInterceptor emptyBodyInterceptor) {
              // Here cache comes first, though it is third in provideOkHttpClient; a null client
              // raises NullPointerException.
              return Preconditions.checkNotNull(instance.provideBaseOkHttpClient(cache, emptyBodyInterceptor));
           }

}
