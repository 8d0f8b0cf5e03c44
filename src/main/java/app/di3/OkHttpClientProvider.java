/*
 * Assembles an OkHttpClient via NetworkModule from the WF header interceptor, the empty-body
 * interceptor, an Interceptor named cache and an SslContextConfigurator. Unlike
 * OkHttpClientWithBodyProvider, it also takes the header interceptor and the SSL configurator.
 */
package app.di3;

import okhttp3.Interceptor;
import com.brimetec.data.network.interceptor.EmptyBodyInterceptor;
import com.brimetec.data.network.interceptor.WFHeaderInterceptor;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import tv.network.client.SslContextConfigurator;

public abstract class OkHttpClientProvider implements Provider {
       public static OkHttpClient provideOkHttpClient(NetworkModule instance, WFHeaderInterceptor wfHeaderInterceptor, EmptyBodyInterceptor emptyBodyInterceptor, Interceptor cache, SslContextConfigurator sslContextConfigurator) {
              // All four inputs are forwarded in order; a null client throws NullPointerException.
              return Preconditions.checkNotNull(instance.provideOkHttpClient(wfHeaderInterceptor, emptyBodyInterceptor, cache, sslContextConfigurator));
           }

}
