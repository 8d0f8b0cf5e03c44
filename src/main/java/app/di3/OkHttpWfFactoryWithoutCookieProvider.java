/*
 * Builds the OkHttpWfFactory variant that NetworkModule.provideWfHttpFactoryWithoutCookie creates.
 * It takes WFHeaderInterceptorWithoutCookie in place of WFHeaderInterceptor and adds an
 * HttpLoggingInterceptor. It keeps the other interceptors, the ElasticSearchHelper, the
 * ErrorByCodeProvider, the Interceptor named cache and the okhttp3.Cache named connectionPool.
 * Both factory providers return the same OkHttpWfFactory type.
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
import com.brimetec.data.network.interceptor.WFHeaderInterceptorWithoutCookie;
import com.brimetec.data.network.interceptor.WFLoggingInterceptor;
import com.brimetec.data.local.OkHttpWfFactory;
import okhttp3.logging.HttpLoggingInterceptor;

public abstract class OkHttpWfFactoryWithoutCookieProvider implements Provider {
       /**
        * The eleven arguments are forwarded in order. Here the timeout and invalidate interceptors
        * come before cache, while in provideOkHttpWfFactory cache comes before them, so one call's
        * argument order cannot be copied to the other.
        */
       public static OkHttpWfFactory provideOkHttpWfFactoryWithoutCookie(NetworkModule instance, WFHeaderInterceptorWithoutCookie wfHeaderInterceptorWithoutCookie, EmptyBodyInterceptor emptyBodyInterceptor, WFLoggingInterceptor wFLoggingInterceptor, ElasticSearchHelper elasticSearchHelper, ErrorByCodeProvider errorByCodeProvider, TimeoutHeaderInterceptor timeoutHeaderInterceptor, InvalidateCacheInterceptor invalidateCacheInterceptor, HttpLoggingInterceptor httpLoggingInterceptor, Interceptor cache, Cache connectionPool, CacheControlOverrideInterceptor cacheControlOverrideInterceptor) {
              // A null factory makes checkNotNull throw NullPointerException.
              return Preconditions.checkNotNull(instance.provideWfHttpFactoryWithoutCookie(wfHeaderInterceptorWithoutCookie, emptyBodyInterceptor, wFLoggingInterceptor, elasticSearchHelper, errorByCodeProvider, timeoutHeaderInterceptor, invalidateCacheInterceptor, httpLoggingInterceptor, cache, connectionPool, cacheControlOverrideInterceptor));
           }

}
