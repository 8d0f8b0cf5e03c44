/*
 * Lets a single request override the client's connect, read and write timeouts by carrying them as
 * headers named in TimeoutHeaderInterceptorKt. The values are read, stripped from the request and
 * applied to the chain before it proceeds. It must be installed as an application interceptor,
 * because OkHttp refuses timeout changes in a network interceptor.
 */
package com.brimetec.data.network.interceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class TimeoutHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws java.io.IOException {
        Request request = chain.request();
        // The starting values come from the chain, so any header that is left out keeps the
        // client's own timeout.
        int connectTimeout = chain.connectTimeoutMillis();
        int readTimeout = chain.readTimeoutMillis();
        int writeTimeout = chain.writeTimeoutMillis();
        Request.Builder builder = request.newBuilder();

        // Per-request timeouts in seconds are passed as headers and removed before the request is sent
        String connectTimeoutHeader = request.header(TimeoutHeaderInterceptorKt.CONNECT_TIMEOUT);
        if (connectTimeoutHeader != null) {
            // Header values are whole seconds: "45" becomes 45000 ms. A non-numeric value makes
            // parseInt throw NumberFormatException out of intercept, and the request is never
            // sent.
            connectTimeout = Integer.parseInt(connectTimeoutHeader) * 1000;
            // Removing the header from the builder means the server never receives it.
            builder.removeHeader(TimeoutHeaderInterceptorKt.CONNECT_TIMEOUT);
        }

        String readTimeoutHeader = request.header(TimeoutHeaderInterceptorKt.READ_TIMEOUT);
        if (readTimeoutHeader != null) {
            readTimeout = Integer.parseInt(readTimeoutHeader) * 1000;
            builder.removeHeader(TimeoutHeaderInterceptorKt.READ_TIMEOUT);
        }

        String writeTimeoutHeader = request.header(TimeoutHeaderInterceptorKt.WRITE_TIMEOUT);
        if (writeTimeoutHeader != null) {
            writeTimeout = Integer.parseInt(writeTimeoutHeader) * 1000;
            builder.removeHeader(TimeoutHeaderInterceptorKt.WRITE_TIMEOUT);
        }

        Request newRequest = builder.build();
        // Each with call returns a new chain, and proceed has to be called on that final chain for
        // the new timeouts to apply.
        return chain
                .withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .proceed(newRequest);
    }
}
