package com.brimetec.data.network.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the headers of WFHeaderInterceptorWithoutCookie and, for the signed-in session, its id,
 * auth state and the device form factor. Values are read on each request.
 */
public final class WFHeaderInterceptor implements Interceptor {
    private final WFHeadersProvider headersProvider;

    public WFHeaderInterceptor(WFHeadersProvider headersProvider) {
        this.headersProvider = headersProvider;
    }

    @Override
    public Response intercept(Chain chain) throws java.io.IOException {
        Request.Builder builder = chain.request().newBuilder()
                .addHeader("x-ixdezo-device-id", headersProvider.provideDeviceId())
                .addHeader("x-ixdezo-locale", headersProvider.provideLocale())
                .addHeader("x-ixdezo-ca-latest", "true")
                .addHeader("x-ixdezo-app-version", headersProvider.provideAppVersion())
                .addHeader("x-ixdezo-device-type", headersProvider.provideDeviceType())
                .addHeader("x-ixdezo-device-form-factor", headersProvider.provideDeviceFormFactor())
                .addHeader("x-ixdezo-os-version", headersProvider.provideOSVersion())
                .addHeader("x-ixdezo-auth-state", headersProvider.provideAuthState())
                .addHeader("User-Agent", headersProvider.provideUserAgent());
        // An empty session id is left out, so an anonymous first call carries none.
        String sessionId = headersProvider.provideSessionId();
        if (sessionId != null && !sessionId.isEmpty()) {
            builder.addHeader("x-ixdezo-session-id", sessionId);
        }
        return chain.proceed(builder.build());
    }
}
