package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.commonWildfire.interceptor.EmptyBodyInterceptor;
import okhttp3.OkHttpClient;

public abstract class OkHttpClientWithBodyProvider implements Provider {
       /**
        * Builds an OkHttpClient through provideBaseOkHttpClient from only the cache and the
        * empty-body interceptor.
        */
       public static OkHttpClient provideOkHttpClientWithBody(NetworkModule instance, okhttp3.t_2 cache, EmptyBodyInterceptor emptyBodyInterceptor) {
              return Preconditions.checkNotNull(instance.provideBaseOkHttpClient(cache, emptyBodyInterceptor));
           }

}
