/*
 * Stamps each request with device, locale, app and OS details plus a User-Agent, all taken from
 * WFHeadersProvider, and adds no cookie header itself.
 */
package com.brimetec.data.network.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class WFHeaderInterceptorWithoutCookie implements Interceptor {
    private final WFHeadersProvider headersProvider;

    public WFHeaderInterceptorWithoutCookie(WFHeadersProvider headersProvider) {
        this.headersProvider = headersProvider;
    }

    @Override
    public Response intercept(Chain chain) throws java.io.IOException {
        // The provider is queried on every request, so a changed locale shows up on the next call.
        // addHeader appends, so a header already on the request keeps its value and gains a second
        // one.
        Request.Builder builder = chain.request().newBuilder()
                .addHeader("x-ixdezo-device-id", this.headersProvider.provideDeviceId())
                .addHeader("x-ixdezo-locale", this.headersProvider.provideLocale())
                .addHeader("x-ixdezo-ca-latest", "true")
                .addHeader("x-ixdezo-app-version", this.headersProvider.provideAppVersion())
                .addHeader("x-ixdezo-device-type", this.headersProvider.provideDeviceType())
                .addHeader("x-ixdezo-os-version", this.headersProvider.provideOSVersion())
                .addHeader("User-Agent", this.headersProvider.provideUserAgent());

        return chain.proceed(builder.build());
    }
}
