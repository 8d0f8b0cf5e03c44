/*
 * Logs each request's Retrofit invocation and URL at debug level through the Firebase log sender,
 * then passes the request on unchanged.
 */
package com.brimetec.data.network.interceptor;

import com.ixdezo.android.data.util.logger.LogSenderType;

import app.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Invocation;

public final class WFLoggingInterceptor implements Interceptor {

    private final String bodyToString(Request request) {
        // No body is read. The tag is null for requests that did not come through Retrofit, and it
        // is then printed as "null".
        Object tag = request.tag(Invocation.class);
        HttpUrl httpUrl = request.url();
        return tag + ", url=" + httpUrl;
    }

    @Override
    public Response intercept(Chain chain) throws java.io.IOException {
        Request request = chain.request();
        Logger.INSTANCE
                .withLogSender(LogSenderType.FIREBASE)
                .withTag("*WF_API*")
                .debug(this.bodyToString(request));
        return chain.proceed(request);
    }
}
