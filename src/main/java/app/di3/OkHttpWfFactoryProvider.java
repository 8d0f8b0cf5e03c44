package app.di3;

import okhttp3.Cache;
import okhttp3.Interceptor;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.search.ElasticSearchHelper;
import com.commonWildfire.erros.ErrorByCodeProvider;
import com.commonWildfire.interceptor.CacheControlOverrideInterceptor;
import com.commonWildfire.interceptor.EmptyBodyInterceptor;
import com.commonWildfire.interceptor.InvalidateCacheInterceptor;
import com.commonWildfire.interceptor.TimeoutHeaderInterceptor;
import com.commonWildfire.interceptor.WFHeaderInterceptor;
import com.commonWildfire.interceptor.WFLoggingInterceptor;
import com.brimetec.data.local.OkHttpWfFactory;

/**
 * Static-only factory for the OkHttpWfFactory that uses WFHeaderInterceptor;
 * OkHttpWfFactoryWithoutCookieProvider builds the variant with WFHeaderInterceptorWithoutCookie.
 */
public abstract class OkHttpWfFactoryProvider implements Provider {
       /**
        * All ten dependencies go to provideWfHttpFactory in declaration order; cache, of type
        * okhttp3.t_2, and connectionPool, of type okhttp3.c_2, are passed as given.
        */
       public static OkHttpWfFactory provideOkHttpWfFactory(NetworkModule instance, WFHeaderInterceptor wfHeaderInterceptor, EmptyBodyInterceptor emptyBodyInterceptor, WFLoggingInterceptor wFLoggingInterceptor, ElasticSearchHelper elasticSearchHelper, ErrorByCodeProvider errorByCodeProvider, Interceptor cache, TimeoutHeaderInterceptor timeoutHeaderInterceptor, InvalidateCacheInterceptor invalidateCacheInterceptor, Cache connectionPool, CacheControlOverrideInterceptor cacheControlOverrideInterceptor) {
              return Preconditions.checkNotNull(instance.provideWfHttpFactory(wfHeaderInterceptor, emptyBodyInterceptor, wFLoggingInterceptor, elasticSearchHelper, errorByCodeProvider, cache, timeoutHeaderInterceptor, invalidateCacheInterceptor, connectionPool, cacheControlOverrideInterceptor));
           }

}
