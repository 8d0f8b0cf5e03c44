/*
 * Gathers ten network pieces and hands them to NetworkModule.provideWfHttpFactory to build an
 * OkHttpWfFactory. The inputs are the WF header, empty-body, logging, timeout-header,
 * cache-invalidation and cache-control-override interceptors, plus an ElasticSearchHelper, an
 * ErrorByCodeProvider, an Interceptor named cache and an okhttp3.Cache named connectionPool.
 * OkHttpWfFactoryWithoutCookieProvider differs only in its header interceptor type and an extra
 * HttpLoggingInterceptor.
 */
package app.di3;

import okhttp3.Cache;
import okhttp3.Interceptor;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.ixdezo.android.data.network.elasticsearch.ElasticSearchHelper;
import com.brimetec.data.network.interceptor.ErrorByCodeProvider;
import com.brimetec.data.network.interceptor.CacheControlOverrideInterceptor;
import com.brimetec.data.network.interceptor.EmptyBodyInterceptor;
import com.brimetec.data.network.interceptor.InvalidateCacheInterceptor;
import com.brimetec.data.network.interceptor.TimeoutHeaderInterceptor;
import com.brimetec.data.network.interceptor.WFHeaderInterceptor;
import com.brimetec.data.network.interceptor.WFLoggingInterceptor;
import com.brimetec.data.local.OkHttpWfFactory;

public abstract class OkHttpWfFactoryProvider implements Provider {
       /**
        * The parameter called cache is an Interceptor while connectionPool is the okhttp3.Cache;
        * because their types differ, the compiler catches it if the two are mixed up.
        */
       public static OkHttpWfFactory provideOkHttpWfFactory(NetworkModule instance, WFHeaderInterceptor wfHeaderInterceptor, EmptyBodyInterceptor emptyBodyInterceptor, WFLoggingInterceptor wFLoggingInterceptor, ElasticSearchHelper elasticSearchHelper, ErrorByCodeProvider errorByCodeProvider, Interceptor cache, TimeoutHeaderInterceptor timeoutHeaderInterceptor, InvalidateCacheInterceptor invalidateCacheInterceptor, Cache connectionPool, CacheControlOverrideInterceptor cacheControlOverrideInterceptor) {
              // Arguments go through in the same order they are received; a null factory throws
              // NullPointerException.
              return Preconditions.checkNotNull(instance.provideWfHttpFactory(wfHeaderInterceptor, emptyBodyInterceptor, wFLoggingInterceptor, elasticSearchHelper, errorByCodeProvider, cache, timeoutHeaderInterceptor, invalidateCacheInterceptor, connectionPool, cacheControlOverrideInterceptor));
           }

}
