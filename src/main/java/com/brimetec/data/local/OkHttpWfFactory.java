/*
 * Builds OkHttp clients that share one interceptor list and, when given, one HTTP cache. Each
 * client stores its cookies in the CookieManager of the Cookies passed to create. The cache only
 * takes effect through the three-argument constructor; the one-argument form leaves it null, so
 * its clients get neither a cache nor the network interceptor.
 */
package com.brimetec.data.local;

import com.brimetec.data.network.wildfire.Cookies;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

public final class OkHttpWfFactory {
    private final List<Interceptor> interceptors;
    private okhttp3.Cache cache;
    private Interceptor cacheControlOverrideInterceptor;

    public OkHttpWfFactory(List<? extends Interceptor> interceptors) {
        // The wildcard list is cast so it can be iterated as Interceptor; it is only read here,
        // never added to.
        this.interceptors = (List<Interceptor>) interceptors;
    }

    /** The clients share the HTTP cache; the override sets the cache time of the responses it keeps. */
    public OkHttpWfFactory(List<? extends Interceptor> interceptors, okhttp3.Cache cache, Interceptor cacheControlOverrideInterceptor) {
        this(interceptors);
        this.cache = cache;
        this.cacheControlOverrideInterceptor = cacheControlOverrideInterceptor;
    }

    public final OkHttpClient create(Cookies cookies) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Interceptors are added in list order as application interceptors, so the first in the
        // list sees each request first.
        for (Interceptor interceptor : this.interceptors) {
            builder = builder.addInterceptor(interceptor);
        }
        // The override is added as a network interceptor, so it rewrites the server's response
        // before the cache decides whether and how long to keep it.
        if (cache != null) builder.cache(cache).addNetworkInterceptor(cacheControlOverrideInterceptor);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Read and write give up after 30 seconds. The cookie jar wraps the Cookies' own
        // CookieManager, so cookies set by responses land in the store that Cookies serializes.
        return builder.readTimeout(30L, timeUnit).writeTimeout(30L, timeUnit).cookieJar(new JavaNetCookieJar(cookies.getCookieManager())).build();
    }
}
